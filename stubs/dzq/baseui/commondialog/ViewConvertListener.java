/* Stand-in for the dzq base UI library's ViewConvertListener (not served by any registry). */
package dzq.baseui.commondialog;

public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
