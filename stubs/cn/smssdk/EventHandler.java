// Stand-in for the Mob SMS verification SDK: only what this app calls; there is no SMS service, so every request reports failure.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
