package com.torvemex.system.arch.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.torvemex.system.R;

public class ResourceUtil {

    /**
     * Android Load Drawable<br>
     * 기본 이미지 리턴하도록 오류처리
     *
     * @param imageName name
     * @return Drawable ref
     */
    public static Drawable loadDrawable(Context c, String imageName) {
        Drawable d = null;
        try {
            // getDrawableResId yields 0 for an unknown name. getDrawable then throws, and the
            // catch loads ic_no_image instead.
            d = ContextCompat.getDrawable(c, getDrawableResId(c, imageName));
        } catch (Exception e) {
            d = ContextCompat.getDrawable(c, R.drawable.ic_no_image);
        }

        return d;
    }

    /**
     * 동적 dr 라벨명으로 리소스 id 가져오기<br>
     * drawable 만 처리하도록 되어 있음
     *
     * @param c         ctx
     * @param imageName name
     * @return drawable Id
     * @throws Exception e
     */
    public static int getDrawableResId(Context c, String imageName) throws Exception {
        // getIdentifier returns 0 when no drawable has this name rather than throwing.
        int resId = c.getResources().getIdentifier(imageName, "drawable", c.getPackageName());
        return resId;
    }

    /**
     * 동적 라벨명으로 리소스 id 가져오기
     *
     * @param c         ctx
     * @param labelName name
     * @param defType   리소스 타입
     * @return Label ID
     */
    public static int getResourceId(Context c, String labelName, String defType) {
        // Returns 0 when no resource of defType matches, so callers must check before use.
        int resId = c.getResources().getIdentifier(labelName, defType, c.getPackageName());
        return resId;
    }

    /**
     * 리소스에서 String를 가져오기 위해 사용
     *
     * @param ctx Context
     * @param id  리소스 string id
     * @return String
     */
    public static String getStringById(Context ctx, int id) {
        // Throws Resources.NotFoundException for an id that does not exist.
        return ctx.getResources().getString(id);
    }

}
