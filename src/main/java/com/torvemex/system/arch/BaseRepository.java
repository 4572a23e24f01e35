package com.torvemex.system.arch;

import android.app.Application;

/**
 * Application 참조를 보관하는 기본 Repository 클래스입니다.
 */
public class BaseRepository {
    /**
     * Assigned from the constructor argument without a null check.
     */
    protected Application application;

    public BaseRepository(Application application) {
        this.application = application;
    }

}
