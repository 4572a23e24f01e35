/*
 * Description of one document group for the thumbnail list: title, document index, page count, and
 * whether it gets a subject row and a close button. equals compares all five fields, which
 * setThumbnailData uses pair by pair to decide whether a new list of infos replaces the current
 * one.
 */
package oz.viewer.ui.main.overlay;

public class ATableView$AThumbnailInfo {
        String title;
        int docIndex, pageCount;
        boolean isSubject;
        boolean hasCloseButton;

        @Override
        public boolean equals(Object other) {
            if (other == null || false == (other instanceof ATableView$AThumbnailInfo))
                return false;
            ATableView$AThumbnailInfo oTemp = (ATableView$AThumbnailInfo) other;
            if (this.docIndex != oTemp.docIndex)
                return false;
            if (this.isSubject != oTemp.isSubject)
                return false;
            if (!this.title.equals(oTemp.title))
                return false;
            if (this.pageCount != oTemp.pageCount)
                return false;
            if (this.hasCloseButton != oTemp.hasCloseButton)
                return false;
            return true;
        }
    }
