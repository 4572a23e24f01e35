/*
 * Sends address searches to the native side through nativeRequestUpdateAddress. A search sends the
 * address view's search JSON string as it is. Next and previous send the search JSON with a
 * pagenum field, clamped to the pages that exist.
 */
package oz.client.shape.ui;

import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.external.OZAddressView;
import oz.client.shape.ui.external.OZAddressViewListener;

class ICEditWnd$20
  implements OZAddressViewListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$20(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  private void update(JSONObject paramJSONObject, int pageNum)
  {
    try
    {
      paramJSONObject.put("pagenum", pageNum);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    this.editWnd.nativeRequestUpdateAddress(paramJSONObject.toString());
  }
  
  public void OnNextResultClick(OZAddressView paramOZAddressView)
  {
    // The page is capped at the maximum: on page 3 of 3, next asks for page 3 again.
    update(paramOZAddressView.getInfo_getSearchJSON(), Math.min(paramOZAddressView.getInfo_getNowPage() + 1, paramOZAddressView.getInfo_getMaxPage()));
  }
  
  public void OnPrevResultClick(OZAddressView paramOZAddressView)
  {
    // The page never goes below 1: from page 1, previous asks for page 1 again.
    update(paramOZAddressView.getInfo_getSearchJSON(), Math.max(paramOZAddressView.getInfo_getNowPage() - 1, 1));
  }
  
  public void OnSearchClick(OZAddressView paramOZAddressView)
  {
    this.editWnd.nativeRequestUpdateAddress(paramOZAddressView.getInfo_getSearchJSONString());
  }
}
