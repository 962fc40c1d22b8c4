/*
 * Stand-in for Java 8's system class loader, a URLClassLoader over java.class.path, whose addURL
 * JAXBCompilation calls to put the jar it builds on the running class path. Chosen with
 * -Djava.system.class.loader=jdk8.SystemClassLoader and run with
 * --add-opens java.base/java.net=ALL-UNNAMED (and -Xshare:off, which keeps the JVM from warning).
 */
package jdk8;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;

public class SystemClassLoader extends URLClassLoader {

    private ClassLoader mApplicationLoader;

    /**
     * The JVM hands in its own application loader. The class path is read here instead, with the
     * platform loader as parent, so the classes of the class path and of an added jar see each
     * other.
     */
    public SystemClassLoader(ClassLoader applicationLoader) throws MalformedURLException {
        super(classPath(), ClassLoader.getPlatformClassLoader());
        mApplicationLoader = applicationLoader;
    }

    private static URL[] classPath() throws MalformedURLException {
        Vector urls = new Vector();
        StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
        while (st.hasMoreTokens()) {
            urls.add(new File(st.nextToken()).toURI().toURL());
        }
        return (URL[])urls.toArray(new URL[urls.size()]);
    }

    /**
     * JDK modules such as jdk.compiler (javac, which JAXBCompilation calls) are defined to the
     * application loader, not to the platform loader.
     */
    protected Class findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            return mApplicationLoader.loadClass(name);
        }
    }
}
