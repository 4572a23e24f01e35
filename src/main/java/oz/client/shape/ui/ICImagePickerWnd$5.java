/*
 * Item-click handler for the paper-ID list. It maps the tapped position to a paper ID and reports
 * it to native code. It then dismisses the popup, sets the status saved at construction and
 * continues with realOnClick.
 */
package oz.client.shape.ui;

import android.view.View;
import android.widget.AdapterView;

class ICImagePickerWnd$5 implements AdapterView.OnItemClickListener {
      final ICImagePickerWnd owner;
      final int status;

      ICImagePickerWnd$5(ICImagePickerWnd wnd, int status) {
       owner = wnd;
       this.status = status;
      }

      @Override
      public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent,
        View view, int position, long id) {
       // position must be a valid index into paperIds, or get throws before anything else runs.
       final int idx = owner.paperIds.get(position);

       owner.nativeOnSelectePaperIds(idx);
       if (owner.mIDPopupDlg != null) {
        owner.mIDPopupDlg.dismiss();
       }
       
       // The status is set before realOnClick so that the click runs under it.
       owner.setStatus(status);
       owner.realOnClick();
      }
     }
