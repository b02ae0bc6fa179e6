/* Stand-in for the dzq base library's DialogBean (not served by any registry). */
package dzq.baselib.bean;

public class DialogBean {
    private final boolean isShow;
    private final String msg;

    public DialogBean(boolean isShow, String msg) {
        this.isShow = isShow;
        this.msg = msg;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getMsg() {
        return msg;
    }
}
