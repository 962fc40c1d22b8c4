package model.datacontrol.javabeans;

import java.util.HashMap;
import java.util.Map;

import model.datacontrol.javabeans.example.HostExample;

import oracle.binding.DataControl;

/**
 * The host's part in the tests: the binding context, with the example's operations.
 */
public class Host {

    /** Invokes the operation with return name "result.data"; the map holds "handled" and "result". */
    public static Map invoke(DataControl dc, String name) {
        Map bindingContext = new HashMap();
        bindingContext.put("result", new HashMap());
        bindingContext.put("handled", dc.invokeOperation(bindingContext, new HostExample.Operation(name, "result.data")));
        return bindingContext;
    }

    /** What the operation put at "result.data". */
    public static Object load(DataControl dc, String name) {
        return ((Map)invoke(dc, name).get("result")).get("data");
    }
}
