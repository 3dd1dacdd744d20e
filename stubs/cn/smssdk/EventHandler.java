// Stand-in for Mob's SMS verification SDK (cn.smssdk): the callback that SMSSDK calls.
package cn.smssdk;

public class EventHandler {

    public EventHandler() {
    }

    /** Called on a background thread with an SMSSDK.EVENT_* and an SMSSDK.RESULT_* value. */
    public void afterEvent(int event, int result, Object data) {
    }
}
