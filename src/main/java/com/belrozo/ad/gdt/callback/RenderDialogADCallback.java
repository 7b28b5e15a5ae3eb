/*
 * Callbacks for the rendered view of a preloaded dialog ad: render success or failure, click and
 * close, each passing that view.
 */
package com.belrozo.ad.gdt.callback;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 预加载的弹窗广告渲染时的回调
 */
public interface RenderDialogADCallback {
    void onRenderSuccess(NativeExpressADView view);

    void onRenderFail(NativeExpressADView view);

    void onClickAD(NativeExpressADView view);

    void onADClose(NativeExpressADView view);
}
