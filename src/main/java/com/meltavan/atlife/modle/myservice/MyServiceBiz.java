/*
 * Supplies the service list; each call returns a new, empty ArrayList.
 */
package com.meltavan.atlife.modle.myservice;

import java.util.ArrayList;
import java.util.List;

public class MyServiceBiz {
    public List<MyService>getMyServiceList(){
        return new ArrayList<>();
    }
}
