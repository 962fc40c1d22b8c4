package model.datacontrol.javabeans;

import java.util.HashMap;
import java.util.Map;

import oracle.binding.DataControl;
import oracle.binding.OperationBinding;
import oracle.binding.OperationInfo;
import oracle.binding.RowContext;

/**
 * The host's part in the tests: operations, row contexts and the binding context.
 */
public class Host {

    /** Invokes the operation with return name "result.data"; the map holds "handled" and "result". */
    public static Map invoke(DataControl dc, final String name) {
        Map bindingContext = new HashMap();
        bindingContext.put("result", new HashMap());
        bindingContext.put("handled", dc.invokeOperation(bindingContext, new OperationBinding() {
            public OperationInfo getOperationInfo() {
                return new OperationInfo() {
                    public String getOperationName() {
                        return name;
                    }

                    public String getReturnName() {
                        return "result.data";
                    }
                };
            }
        }));
        return bindingContext;
    }

    /** What the operation put at "result.data". */
    public static Object load(DataControl dc, String name) {
        return ((Map)invoke(dc, name).get("result")).get("data");
    }

    public static RowContext row(final String type, final Object row, final Object master) {
        return new RowContext() {
            public String getRowDataProviderType() {
                return type;
            }

            public Object getRowDataProvider() {
                return row;
            }

            public Object getMasterRowDataProvider() {
                return master;
            }
        };
    }
}
