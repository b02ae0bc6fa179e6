/* Stand-in for the dzq base UI library's ViewHolder (not served by any registry). */
package dzq.baseui.commondialog;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(int viewId) {
        return convertView.findViewById(viewId);
    }
}
