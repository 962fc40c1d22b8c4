package model.datacontrol.javabeans.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import model.datacontrol.javabeans.SampleDataControlUtil;

import oracle.binding.AttributeContext;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;
import oracle.binding.RowContext;
import oracle.binding.TransactionalDataControl;
import oracle.binding.UpdateableDataControl;

/**
 * Data Control for the XML Data Control  
 *
 */
public class XMLDataControl implements TransactionalDataControl, UpdateableDataControl {
    // Parameters:
    public static final String XML_FILE    = "XML_FILE";
    public static final String MASTER_TYPE = "MASTER_TYPE";

    private static final String PROPERTY_FILE_NAME = "xmldc.properties";
    
    private String mXmlFileString = null;
    private String mTypeString = null;

    private String mDestinationPackage = "com.example.generated";

    private XMLList mMasterList  = null;
    private JAXBContext mContext = null;
    
    // Keep track of whether transaction is dirty or not:
    private boolean mTransactionDirty;

    /**
     * The properties file is read from the working directory. A missing file makes the constructor
     * throw, and missing keys leave the fields null.
     */
    public XMLDataControl() throws Exception{
        // Read the properties:
        Properties prop = new Properties();
        File propFile = new File(PROPERTY_FILE_NAME); 
        System.out.println("XMLDataControl reading config properties from file: " + propFile.getAbsolutePath());
        FileInputStream propStream = new FileInputStream(propFile);
        prop.load(propStream);
        propStream.close();
        mXmlFileString = (String)prop.get(XML_FILE); 
        mTypeString = (String)prop.get(MASTER_TYPE); 
        
        System.out.println("XMLDataControl parameters:");
        System.out.println("  XML data file name: " + mXmlFileString);        
        System.out.println("  Master data type:" + mTypeString);
    }

    private XMLList loadData() {
        // Read the data from the XML file:
        File aFile = new File(mXmlFileString);

        try {
            if (mContext == null) {
                // The context is built once per instance and reused by commit. Its package must
                // match the package JAXBCompilation generated into, and both default to
                // "com.example.generated".
                mContext = JAXBContext.newInstance(mDestinationPackage);
                System.out.println("JAX-B Context initialized");
            }

            // Create the new XMLList from the content of this file:
            XMLList data = new XMLList();
            data.initialize(mContext,aFile,mTypeString);
            return data;
        }
        catch (Exception e) {
            // Here we just return null to say the load failed...
            System.out.println("XMLDataControl: Failed to load data from file: " + aFile.getAbsolutePath());
            e.printStackTrace();
            // On failure the master list stays null and that null is handed to the binding. The
            // next load operation tries again.
            return null;
        }
    }    

    /**
     * Dropping the list discards all in-memory edits, so the next load re-reads the file.
     */
    public void rollbackTransaction() {
        // Remove any master list
        mMasterList = null;
        mTransactionDirty = false; 
    }

    public void commitTransaction() {
        try {
            System.out.println("calling commit");
            // Let's serialize the objects from the list
            Object rootObject = mMasterList.getBaseObject();
            Marshaller mar = mContext.createMarshaller();
            
            File aFile = new File(mXmlFileString);
            OutputStream os = new FileOutputStream(aFile);
            try {
                mar.marshal(rootObject, os);
            } finally {
                os.close();
            }
            mTransactionDirty = false;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    public boolean setAttributeValue(AttributeContext ctx, Object value) {
        return false;
    }

    public boolean removeRowData(RowContext ctx) {
               
        // When the ctx was created, this attribute of the RowContext is 
        // relevant: RowDataProvider
        XMLRow rowTodelete = (XMLRow)ctx.getRowDataProvider();
        String rowDataProviderType = ctx.getRowDataProviderType();
        Object master = ctx.getMasterRowDataProvider();

        try {
            if (master == null) {
                mMasterList.remove(rowTodelete);
            } else {
                // Derives the type from the provider class name, so
                // "com.example.generated.impl.EmpImpl" gives "Emp" and its detail list key
                // "EmpList". The first "Impl" must come after the last dot, or substring throws.
                int end   = rowDataProviderType.indexOf("Impl");
                int start = rowDataProviderType.lastIndexOf(".");
                
                String type = rowDataProviderType.substring(start+1,end);
                XMLList detailList = (XMLList)((XMLRow)master).get(type+"List");
                detailList.remove(rowTodelete);
            }
            mTransactionDirty = true;
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error while trying to remove row");
        }
    }
    
    public Object createRowData(RowContext ctx) {
        XMLRow aRow;
 
        Object master = ctx.getMasterRowDataProvider();

        // Create ROW, and add it to the master (if any) or to the root
        // When the ctx was created, this attribute of the RowContext is 
        // relevant: RowDataProviderType

        String rowDataProviderType = ctx.getRowDataProviderType();
        aRow = null;
        int end = rowDataProviderType.indexOf("Impl");
        int start = rowDataProviderType.lastIndexOf(".");
        String type = rowDataProviderType.substring(start+1,end);

        // A row with no master goes into the root list. Otherwise it goes into the master row's
        // "<Type>List".
        if (master == null) {
            aRow = mMasterList.createRow(type,mDestinationPackage);
        } else {
            XMLList detailList = (XMLList)((XMLRow)master).get(type+"List");
            aRow = detailList.createRow(type,mDestinationPackage);
            // Only new Emp rows under a master get these default values.
            if ("Emp".equals(type)) {
                System.out.println("defaulting values for emp!");
                aRow.put("Ename", "Hollis");
                aRow.put("Id", new BigInteger("2222"));
                aRow.put("Job", "CTO");
            }
        }
        
        mTransactionDirty = true;
        return aRow;
    }

    public boolean isTransactionDirty() {
        return mTransactionDirty;
    }

    public Object  registerDataProvider(RowContext rowContext) {
        // When the rowContext was created, this attribute of the RowContext is 
        // relevant: RowDataProvider
        Object dataProvider = rowContext.getRowDataProvider();
        // Registering a provider marks the transaction dirty even if nothing changed.
        mTransactionDirty = true;
        return dataProvider;
   }

    public void validate() {
       
    }

    public String getName() {
        return "XMLDataControl"; 
    }

    public void release() {
        // Remove any master list
        mMasterList = null;
        mTransactionDirty = false;
    }

    public Object getDataProvider() {
        return mMasterList;
    }

    public boolean invokeOperation(Map bindingContext, OperationBinding action) {
        // examine the binding and continue
        OperationInfo methodInfo = action.getOperationInfo();
        
        // Only implement if the methodInfo is provided
        if (methodInfo != null) {

            String methodName = methodInfo.getOperationName();
            
            /* if this is a "load"-method we read the data from the XML file 
               and set it in the bindingContext */ 
            if ((methodName != null) && (methodName.startsWith("load"))) {
                // "loadEmp" yields "Emp", compared ignoring case to the MASTER_TYPE property,
                // which therefore must be set.
                String dataType = methodName.substring(4);
                // We check if the type matches the one for which we are configured as master
                if (mTypeString.equalsIgnoreCase(dataType)) {
                    // if the master list is null, we load the data into the XMLList now

                    if (mMasterList == null) {
                        // Data is loaded only once. Later loads return the in-memory list, so
                        // uncommitted edits stay visible until rollback or release.
                        mMasterList = loadData();
                    }
                    // Puts the invocation result in the right place 
                    SampleDataControlUtil.putValueInPath(bindingContext,methodInfo.getReturnName(), mMasterList);
                    return true;
                } else {
                    // We will not execute this method
                    System.out.println("Requesting a different type '" + dataType + 
                                       "' from the type that this " + 
                                       "XMLDataControl is configured as:" +
                                       " '" + mTypeString + "'");
                }
            }
        }
        return false;
    }
}
