package com.torvemex.system.mvm.ozreport;

/**
 * boolean 결과를 전달받아 처리 여부를 boolean으로 돌려주는 콜백 인터페이스.
 */
public interface BooleanHandler {

    /**
     * 작업 결과를 boolean으로 전달한다.
     *
     * @param result 작업 결과.
     * @return 콜백 내부에서 처리를 완료한 경우 {@code true}를 반환한다.
     */
    boolean handle(boolean result);
}
