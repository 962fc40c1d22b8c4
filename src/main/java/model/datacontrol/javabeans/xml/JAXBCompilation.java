package model.datacontrol.javabeans.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.Deflater;

import oracle.xml.jaxb.JaxbInterfaceGen;
import oracle.xml.jaxb.JaxbSchemaCompiler;
import oracle.xml.jaxb.JaxbSourceGen;
import oracle.xml.parser.v2.XMLError;

/*
 * This class (1) Compiles the XML schema and (2) Compiles the Java 
 * and (3) Optionally creates a JAR after that. 
 * The class can be controlled about creating the JAR or not. 
*/
public class JAXBCompilation {

    // Flag for verbosity:
    private static boolean mVerbose = true;

    /**
     * Compile an XML schema to Java source, compile the sources, and optionally package them into a jar file
     * @param schemaFile - the XML schema file
     * @param destinationDirectory - the destination where JAXB compiler will generate the Java source code
     * @param destinationPackage - the package of the generated Java sources
     * @param jaxbClassesDirectory - the directory where the classes and the jar file will be generated
     * @param jaxbCompilerJars - the jar files needed for JAXB compilation
     * @param createJar - whether or not the generated files should be packaged into a jar
     * @throws Exception
     */
    public JAXBCompilation(File schemaFile, String destinationDirectory, String destinationPackage, 
                           String jaxbClassesDirectory, String jaxbCompilerJars, boolean createJar)
                           throws Exception {
    
        if (schemaFile == null)
            throw new FileNotFoundException("Schema file cannot be null");
        if (!schemaFile.exists()) {
            throw new FileNotFoundException("Schema file '" + schemaFile.getAbsolutePath() + "' not found.");
        }

        // Create a URL object of the schema
        URL schemaURL = schemaFile.toURL(); 
        // Starts true and is cleared only when the source directory is missing or stale. If the
        // path exists but is a plain file, no compilation happens.
        boolean alreadyDone = true;

        //Check if we need to compile the schema at all
        long schemaModified = schemaFile.lastModified();
       
        log("XSD file " + schemaFile.getAbsolutePath() + ", Last modified: [" + new Date(schemaModified) + "]");
    
        //Derive the jar file name from schema name
        String jarFileName = schemaURL.toExternalForm().substring(schemaURL.toExternalForm().lastIndexOf("/") + 1);
        int xsdIndex = jarFileName.toLowerCase().indexOf(".xsd");
        jarFileName = (xsdIndex < 0 ? jarFileName : jarFileName.substring(0, xsdIndex)) + ".jar"; 
        log("Name of Jar file to be generated:" + jarFileName);

        // See if we need to compile based on timestamps of the .java files and the schema
        File srcDirectory = new File(destinationDirectory);
        if (!srcDirectory.exists()) {
            //Since the source directory doesn't exist, we need to run the compiler
            srcDirectory.mkdir();
            alreadyDone = false; 
        }else if (srcDirectory.isDirectory()) {                    
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                   String str = dir.getAbsolutePath() + File.separator + name;
                   File f = new File(str);
                   return (f.isDirectory() || (f.isFile() && name.endsWith(".java")));
                };
            };
            
            // Long.MAX_VALUE means no .java file was found under the tree. The schema is
            // recompiled when the tree is empty or when any source is older than the schema.
            long oldest = getOldestElement(srcDirectory, filter);
            log("Oldest .java file under directory " + 
                     srcDirectory.getAbsolutePath() + ", last modified :" + new Date(oldest).toString());
            //If there is no .java available in destination package or if the timestamp of .xsd is newer, run the compiler
            if ((oldest == Long.MAX_VALUE) || (oldest < schemaModified))
                alreadyDone = false; 
        }

        if (alreadyDone)
            log("XSD file has not been modified. No compilation required.");
        else
            log("XSD file is either updated or is new. Compilation required.");
    
        if (!alreadyDone) {
            // Define the String Buffer Object for the error or display message
            StringBuffer verboseBuff = new StringBuffer();

            // Schema compilation
            // ------------------
    
            // Instantiate the instance of the JaxbSchemaCompiler class
            JaxbSchemaCompiler compiler = new JaxbSchemaCompiler();
    
            // Instantiate the XMLError object
            XMLError error = new XMLError();
    
            // Set the Error property on the XMLError object to print
            // the message to standard error
            error.setErrorStream(System.err);
            error.showWarnings(true);
    
            // Set the Error property on the JAXB compiler
            compiler.setError(error);
    
            // Set the target package for the generated classes
            compiler.setTargetPkg(destinationPackage);
    
            // Compile the schema and store in a schema binding object
            Hashtable bindingSchema = compiler.compile(schemaURL);

            // Compilation completed
            // ---------------------

            // Java source generation
            // ----------------------
    
            // Instantiate the JaxbInterfaceGen Generator
            JaxbInterfaceGen jig = new JaxbInterfaceGen();
            // All three steps share one XMLError, so printErrorListener reports problems from each
            // of them.
            jig.setError(error);        
    
            // Set the destination folder to the JaxbInterfaceGen Generator
            jig.setOutputDir(destinationDirectory);
    
            // Set the BindingSchema object to JaxbInterfaceGen Generator
            jig.setBindingSchema(bindingSchema);
    
            // Generate the sources into a file
            jig.generate(verboseBuff);
    
            // Instantiate the JaxbSourceGen
            JaxbSourceGen jsg = new JaxbSourceGen();
            jsg.setError(error);
    
            // Set the java source generation directory
            jsg.setOutputDir(destinationDirectory);
     
            // Set the BindingSchema object to JaxbSourceGen Generator
            jsg.setBindingSchema(bindingSchema);  
    
            // Generate secondary sources and resources
            jsg.generate(verboseBuff);
    
            // Printing the error from the error stream
            error.printErrorListener();
    
            // The generators list the generated files in the verbose output
            String output = verboseBuff.toString();
    
            log("JAX-B Compilation completed");

            // Extract filenames from String buffer
            StringTokenizer st = new StringTokenizer(output, "\r\n");
    
            Vector fList = new Vector();
            // The loop ends when nextToken throws NoSuchElementException, which the empty catch
            // swallows. Any other exception also ends the collection silently, keeping whatever
            // was gathered so far.
            try {
                // Runs until the tokenizer has no more tokens
                for (;;) {
                    String fName = st.nextToken();
                    if (fName.endsWith(".java") || fName.endsWith(".properties")) {
                        File f = new File(fName); 
                        if (f.exists()) {
                            fList.add(fName);
                        }
                    }
                }
            }catch(Exception ex){}

            // Java Compilation
            // ----------------

            // Set up the runtime classpath
            String [] args = new String[6 + fList.size()];
            args[0] = "-d"; 
            args[1] = jaxbClassesDirectory;
            args[2] = "-sourcepath"; 
            args[3] = destinationDirectory;
            args[4] = "-classpath";
            // The output directory comes first on the class path, so classes compiled earlier
            // resolve before the compiler jars.
            args[5] = jaxbClassesDirectory + File.pathSeparator + jaxbCompilerJars;
    
            // Create the jaxbClassesDirectory if not exist
            File destDir = new File(jaxbClassesDirectory);
            if(!destDir.exists()){
                destDir.mkdir(); 
            }
    
            // Add the .java files that needed to be compiled next to the javac arguments
            int argIdx = 6;
            for (Enumeration f = fList.elements(); f.hasMoreElements();) {
                String fname = (String)f.nextElement();
                if (fname.endsWith(".java")) {
                    args[argIdx++] = fname;
                }
            }
            // Listed .properties files take no slot, so the unfilled end is cut off
            args = Arrays.copyOf(args, argIdx);

            log("Running javac ");

            if (mVerbose) {
                for (int i=0; i<args.length; i++) {
                    log(args[i] +" ");
                }
                log("");
            }
    
            // Use Reflection to pull the javac Java compiler from the JDK
            Class javacMainClass = Class.forName("com.sun.tools.javac.Main");
            Class[] parameterTypes = new Class[] {args.getClass() };
            Method compileMethod = javacMainClass.getMethod("compile", parameterTypes);
            // The String[] is wrapped in an Object[] so that invoke passes it as the single
            // argument of compile and does not spread it.
            Object[] methodArg = new Object[] {args};
            // compile is static, so the target object is ignored. The returned status is only
            // logged, and a non-zero result does not stop the steps below.
            Object status = compileMethod.invoke(javacMainClass, methodArg);
            
            log("Java Compilation returned " + status);
    
            // Javac compilation completed

            // Copy all the resource files
            // ---------------------------
    
            if (srcDirectory.isDirectory()) {                    
                FilenameFilter filter = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                       String str = dir.getAbsolutePath() + File.separator +  name;
                       File f = new File(str);
                       return (f.isDirectory()  || (f.isFile() && name.endsWith(".properties")));
                    };
                };
    
                Vector vector = new Vector();
                vector = getFileList(vector, srcDirectory, filter);
    
                for (Enumeration e = vector.elements(); e.hasMoreElements();) {
                    File origin = (File)e.nextElement();
                    String fileName = origin.getName();
                    // .properties files are copied flat into the package directory. Subdirectory
                    // structure is lost, and files with the same name overwrite each other.
                    String destFileName = jaxbClassesDirectory + File.separator + 
                           destinationPackage.replace('.', File.separatorChar) + File.separator + fileName;
                    File	copied = new File(destFileName);
                    FileInputStream fis = new FileInputStream(origin);
                    FileOutputStream fos = new FileOutputStream(copied);
                    try {
                        copy(fis, fos);
                    }
                    catch(IOException ioe) {
                        ioe.printStackTrace();
                    }
                    fis.close();
                    fos.close();
                }
            }
        
            // Copy Resources completed
            // ------------------------
        
            /* 
               Create the jar file for the generated JAXB one The name of the
               JAR file would be the XML schema name File structure in the
               jaxbClassesDirectory needs to be pointed out correctly
            */             

            if (createJar) {
                Vector toArchive = new Vector();
				
				File classDir = new File(jaxbClassesDirectory);
                if (classDir.isDirectory()) {                    
                    FilenameFilter filter = new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                           String str = dir.getAbsolutePath() + File.separator +  name;
                           File f = new File(str);
                           // && binds tighter than ||, so this reads as (plain file not ending in
                           // .jar) or (any directory). Directories are accepted so the walk can
                           // recurse.
                           return (f.isFile() && !str.endsWith(".jar") || f.isDirectory());
                        };
                    };
                    // This collects every non-jar file under the class directory, including files
                    // left from earlier runs.
                    toArchive = getFileList(toArchive, classDir, filter);
                }
    
                String jarFilePath = jaxbClassesDirectory + File.separator + jarFileName;
    
                // Generate the jar file; a failure throws before the classes are removed
                createJarFile(toArchive.toArray(), jarFilePath, destinationPackage);
    
                // Remove the archived files and directories from jaxbClassesDirectory
				if (classDir.isDirectory()) {
					// A. Remove all the items that has been added into the archive					
					for (Enumeration e = toArchive.elements(); e.hasMoreElements();) {
						File f = (File)e.nextElement();
						if (f.isFile() && f.exists()) {
							f.delete();
						}
					}

					// B. Remove the remaining (empty) directories
					FilenameFilter filter = new FilenameFilter() {
					   public boolean accept(File dir, String name) {
						   String str = dir.getAbsolutePath() + File.separator +  name;
						   File f = new File(str);
						   return ((f.isFile() && !str.endsWith(".jar")) || (f.isDirectory() && !name.equals(jaxbClassesDirectory)));
					   };
                    };
					Vector toDelete = new Vector();
					boolean addTheRoot = false;
					// With add false the class directory itself stays off the list. Children are
					// listed before their parent, so a parent is normally empty by the time it is
					// reached.
					toDelete = getAllChildren(toDelete, classDir, filter, addTheRoot);
					int deleted = 0;
					int deletedBefore = -1;
					// A pass that deletes nothing ends the loop, as a directory holding a jar stays
					while ((deleted < toDelete.size()) && (deleted != deletedBefore)) {
						deletedBefore = deleted;
						for (Enumeration e = toDelete.elements(); e.hasMoreElements();) {
							File dir = (File)e.nextElement();
							if (dir.exists()) {
								File[] list = dir.listFiles();
								if ((list == null) || (list.length == 0)) {
								    dir.delete();
									deleted++;
								}
							}
						}
					}
                }
            }
		}
        // Add it to the classpath:
        if (createJar) {
            File jar = new File(jaxbClassesDirectory + File.separator + jarFileName);
            addURLToClassPath(jar.toURL());
        }
        else {
            File classDir = new File(jaxbClassesDirectory);
            addURLToClassPath(classDir.toURL());
        }
    }

    private void log(String msg) {
        if (mVerbose) {
            System.out.println(msg);
        }
    }

    /**
     * This calls the protected URLClassLoader.addURL by reflection, so it needs the system class
     * loader to be a URLClassLoader. If it is not, the cast throws, the Throwable is only printed,
     * and the class path stays unchanged.
     */
    private void addURLToClassPath(URL url) {
        log("Adding " + url.toString() + " to classpath");
        try {
            URLClassLoader urlClassLoader = (URLClassLoader)ClassLoader.getSystemClassLoader();
            Class sysClass = URLClassLoader.class;
    
            Class[] parameterTypes = new Class[]{URL.class};
            Method m = sysClass.getDeclaredMethod("addURL", parameterTypes);
            m.setAccessible(true);
            Object[] args = new Object[1];
            args[0] = url;            
            m.invoke(urlClassLoader,args);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void createJarFile(Object[] fList, String jarFileName, String packageName) throws IOException {
        JarEntry     je   = null;
        
        try {
            File jarFile = new File(jarFileName); 
            // The old jar is deleted first so that no stale entries survive.
            if (jarFile.exists())
                 jarFile.delete();

            FileOutputStream fos = new  FileOutputStream(jarFile);
            JarOutputStream  jos = new  JarOutputStream(fos);

            // Set Compression level for the JAR file 1:Faster and more space on disk
            //                                        9:Slower and less space on disk
            jos.setLevel(Deflater.BEST_SPEED);
            for(int i=0;i<fList.length;i++){
                String realFileName = ((File)fList[i]).getAbsolutePath();
                // Entry names keep only the file name under the package path, so every archived
                // file must have a distinct name. For example, package "com.example.generated" and
                // file ".../Emp.class" give "com/example/generated/Emp.class".
                // JarOutputStream.putNextEntry throws ZipException on a duplicate name.
                String entryName = packageName.replace('.', File.separatorChar) + realFileName.substring(realFileName.lastIndexOf(File.separator));

                // Create JarEntry
                je = new JarEntry(entryName.replace(File.separatorChar, '/'));
                jos.putNextEntry(je);

                FileInputStream fis = new FileInputStream(new File(realFileName));
                copy(fis, jos);
                jos.closeEntry();
                fis.close();
            }
            jos.close();
        }
        catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies with a 256-byte buffer and flushes the output stream, but closes neither stream; the
     * caller owns both.
     */
    private void copy(InputStream fis, OutputStream fos) throws IOException{
        synchronized(fis){
            synchronized(fos){
                byte[] buffer    = new byte[256];
                int    byteRead  = 0;

                while (true){
                    byteRead = fis.read(buffer);
                    if (byteRead == -1)
                        break;
                    fos.write(buffer, 0, byteRead);
                }   
                fos.flush();
            }
        }
    }

    /**
     * Returns Long.MAX_VALUE for a missing root or a tree with no accepted files. Only children
     * accepted by the filter are visited.
     */
    private long getOldestElement(File root, FilenameFilter filter){
        long oldestModifiedTime = Long.MAX_VALUE;
        if(root.exists()){
            if(root.isDirectory()){
                File[] children = root.listFiles(filter);
                for (int i = 0; i < children.length; i++) {
                    long subdirOldestModifiedTime = getOldestElement(children[i], filter);
                    if (subdirOldestModifiedTime < oldestModifiedTime)
                        oldestModifiedTime = subdirOldestModifiedTime;
                }
                return oldestModifiedTime;
            }
            else {
                 if (root.lastModified() < oldestModifiedTime){
                    oldestModifiedTime = root.lastModified();
                }
            }
        }
        else {
            System.err.println("Problem:" + root.getName() + " does not exist");
        }
        return oldestModifiedTime;
    }

    /**
     * Only files are added. Directories are walked but never added themselves.
     */
    private Vector getFileList(Vector vector, File root, FilenameFilter filter) {
        if(root.exists()){
            if(root.isDirectory()){
                File[] children = root.listFiles(filter);
                for (int i = 0; i < children.length; i++) {
                    vector = getFileList(vector, children[i], filter);
                }
                return vector;
            } else {
                vector.add(root);
            }
        } else {
            System.err.println("Problem:" + root.getName() + " does not exist");
        }
        return vector;
    }
	
    /**
     * Post-order walk: descendants come before their directory, and both files and directories are
     * added. The root is added only when add is true.
     */
    private Vector getAllChildren(Vector vector, File root, FilenameFilter filter, boolean add) {
        if(root.exists()){
            if(root.isDirectory()){
                File[] children = root.listFiles(filter);
                for (int i = 0; i < children.length; i++) {
                    vector = getAllChildren(vector, children[i], filter, true);
                }
            }
            if (add)
                vector.add(root);
        } else {
            System.err.println("Problem:" + root.getName() + " does not exist");
        }
        return vector;
    }

    /**
     * Exactly four arguments override the defaults, and any other count keeps all of them. The
     * package cannot be overridden, and a jar is always created.
     */
    public static void main(String[] args) {
		
        // Default properties:
        // -------------------
        String schemaName                = "emps.xsd";
        String destinationDirectory      = "jaxb/src";
        String destinationPackage        = "com.example.generated";
        String jaxbClassesDirectory      = "jaxb/genclasses";
        String jaxbCompilerJars          = "lib/xml.jar" + File.pathSeparator + "WEB-INF/lib/jsr227ri.jar";
        					
        if (args.length == 4) {
            schemaName                = args[0];
            destinationDirectory      = args[1];
            jaxbClassesDirectory      = args[2];
            jaxbCompilerJars          = args[3];
        }
		
        System.out.println("JAXBCompilation called using these arguments:");
        System.out.println("Path to XSD: " + schemaName);
        System.out.println("Generated source directory: " + destinationDirectory);
        System.out.println("Generated jar file directory: " + jaxbClassesDirectory);
        System.out.println("Oracle JAXB compiler jars: " + jaxbCompilerJars);

        try {
          new JAXBCompilation(new File(schemaName), destinationDirectory, destinationPackage, 
                              jaxbClassesDirectory, jaxbCompilerJars, true); 
        } 
        catch (MalformedURLException mfue) {
            throw new RuntimeException("URL of the schema is invalid");
        } 
        catch(Exception e) {
            throw new RuntimeException("Dynamic compilation of schema failed", e);
        }
    }
}
