/*
 * Loads an ad for a slot by walking that slot's vendor list from the stratified config. Each
 * vendor's loader receives a dynamic proxy of the host callback instead of the callback itself.
 * The proxy forwards the first success. On a failure it posts a try of the next vendor, and it
 * drops late events from an abandoned attempt, so the host sees one result. PRELOAD_ types are
 * marked available until a RENDER_ request of the same kind consumes them. Preloaded banners are
 * parked in hidden holders and moved into the real container when rendered.
 */
package com.belrozo.adn.base.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.callback.ADAvailableCallback;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.MsgUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 按分层配置加载广告：一个广告位的广告商按配置顺序依次尝试，失败则切换下一个，回调只收到一个最终结果。
 * 所有加载在主线程进行。
 */
public class ADLoader {
    private static final String TAG = "NQ-AD-Loader";
    private static final ADLoader INSTANCE = new ADLoader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 已预加载、尚未展示的广告种类（REWARD_VIDEO、INSERT_SCREEN、DIALOG、BANNER）
     */
    private final HashSet<String> preloaded = new HashSet<>();
    /**
     * 预加载的横幅：广告位 → 隐藏在页面中的承载容器（tag 为 ADEntry）
     */
    private final HashMap<String, ViewGroup> preloadBanners = new HashMap<>();

    public static ADLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param callback 与广告类型对应的 ADSplashCallback、ADBannerCallback、ADVideoCallback 或 ADInsertCallback
     */
    public <Callback> void loadADAsync(AdParamsBuilder builder, Callback callback) {
        // Returns at once; the load runs later on the main looper, and results arrive through
        // callback.
        mainHandler.post(() -> load(builder, callback));
    }

    /**
     * 回答该种类（REWARD_VIDEO、INSERT_SCREEN）是否有预加载好的广告
     */
    public void checkADAvailable(AdParamsBuilder builder, ADAvailableCallback callback) {
        // True only after a PRELOAD_ request of that kind succeeded and before a RENDER_ request
        // of it started, e.g. PRELOAD_BANNER success then RENDER_BANNER turns BANNER off.
        mainHandler.post(() -> callback.onResult(preloaded.contains(kindOf(builder.getAdType()))));
    }

    /**
     * Strips one leading PRELOAD_ or RENDER_, e.g. both RENDER_BANNER and PRELOAD_BANNER give
     * BANNER; other names stay unchanged.
     */
    private static String kindOf(ADType type) {
        return type.name().replaceFirst("^(PRELOAD|RENDER)_", "");
    }

    private void load(AdParamsBuilder builder, Object callback) {
        ADType type = builder.getAdType();
        // The flag is consumed when the render starts, so availability turns false even if the
        // render then fails.
        if (type.name().startsWith("RENDER_")) {
            preloaded.remove(kindOf(type));
        }
        // 没有加载器处理 RENDER_BANNER / PRELOAD_BANNER：按 BANNER 加载，预加载放进隐藏的承载容器
        if (type == ADType.RENDER_BANNER) {
            builder.setAdType(ADType.BANNER);
            // Removing the parked holder means a second render of this slot finds nothing and
            // loads fresh.
            ViewGroup holder = preloadBanners.remove(builder.getSlotId());
            // If nothing can be moved, the holder is still detached and the request falls through
            // to a normal BANNER load into its own container.
            if (holder != null && showPreloadBanner(holder, builder, (ADBannerCallback) callback)) {
                return;
            }
        } else if (type == ADType.PRELOAD_BANNER) {
            Activity activity = builder.getActivityRef().get();
            // With no live activity or no content view, no holder is made and the request goes on
            // as it is.
            ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
            if (content != null) {
                FrameLayout holder = new FrameLayout(activity);
                // INVISIBLE rather than GONE keeps the holder in layout, so the banner is measured
                // while hidden.
                holder.setVisibility(View.INVISIBLE);
                content.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                builder.setAdType(ADType.BANNER).setContainer(holder);
            }
        }
        ADStratifiedModel model = InitializeManager.getInstance().getADStratifiedModel();
        List<ADStratifiedModel.ADVendorEntry> entries =
                model == null || model.slots == null ? null : model.slots.get(builder.getSlotId());
        // Starts at index 0; a slot with no list or an empty one gets onError with
        // CODE_PARAMS_NULL.
        tryVendor(type, builder, callback, entries, 0, ErrorCode.CODE_PARAMS_NULL,
                "no ad vendor for slot " + builder.getSlotId());
    }

    /**
     * Moves the parked banner views into the requested container and reports success with the
     * ADEntry kept on the holder's tag; returns false if there is no container or the holder is
     * empty.
     */
    private boolean showPreloadBanner(ViewGroup holder, AdParamsBuilder builder, ADBannerCallback callback) {
        ViewGroup container = builder.getContainerRef().get();
        detach(holder);
        if (container == null || holder.getChildCount() == 0) {
            return false;
        }
        while (holder.getChildCount() > 0) {
            View child = holder.getChildAt(0);
            holder.removeViewAt(0);
            container.addView(child);
        }
        // Posted, so the size is read after the moves rather than during them.
        container.post(() -> callback.onSuccess((ADEntry) holder.getTag(), container.getWidth(), container.getHeight()));
        return true;
    }

    /**
     * 试第 index 个广告商；没有可用的广告商时以最后的错误回调 onError
     */
    private void tryVendor(ADType requested, AdParamsBuilder builder, Object callback,
                           List<ADStratifiedModel.ADVendorEntry> entries, int index, int code, String msg) {
        // Reached when the list is missing or used up. The host receives the last failure, e.g.
        // CSJ throws, then GDT reports code 5, so the host sees 5.
        if (entries == null || index >= entries.size()) {
            ADLog.e(TAG, "load " + requested + " slot " + builder.getSlotId() + " failed: " + msg);
            // A failed PRELOAD_BANNER would leave its invisible holder in the page, so it is
            // detached here.
            if (requested == ADType.PRELOAD_BANNER) {
                detach(builder.getContainerRef().get());
            }
            invoke(callback, "onError", code, msg);
            return;
        }
        ADStratifiedModel.ADVendorEntry entry = entries.get(index);
        // A null entry, or a vendor without a created loader, counts as a failure with
        // CODE_NOT_SUPPORT, and the next vendor is tried.
        IADTypeLoader loader = InitializeManager.getInstance().getLoader(entry == null ? null : entry.getVendor());
        if (loader == null) {
            ADLog.w(TAG, "vendor " + (entry == null ? null : entry.getVendor()) + " is not enabled, switch next");
            tryVendor(requested, builder, callback, entries, index + 1, ErrorCode.CODE_NOT_SUPPORT, "ad vendor not enabled");
            return;
        }
        // Loaders read the chosen vendor from the shared builder, which is overwritten for each
        // attempt.
        builder.setAdVendorEntry(entry);
        // 0 进行中，1 已成功，2 已失败（已切换下一个）
        int[] state = {0};
        // The proxy implements the host callback's interface from this library's callback package,
        // so it fits whatever callback type the loader expects.
        Class<?> type = callbackType(callback);
        Object attempt = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "onError":
                    // Only the first error of a pending attempt switches vendors; an error after
                    // success, or a repeated one, is ignored.
                    if (state[0] == 0) {
                        state[0] = 2;
                        ADLog.w(TAG, entry.getVendor() + " failed " + args[0] + " " + args[1] + ", switch next");
                        // 等失败的广告商回调返回（它会清理容器）后再切换下一个
                        mainHandler.post(() -> tryVendor(requested, builder, callback, entries, index + 1, (int) args[0], (String) args[1]));
                    }
                    return null;
                case "abortAD":
                    // A failed attempt aborts without asking the host; otherwise the host decides.
                    return state[0] == 2 || (boolean) invoke(callback, method, args);
                case "onSuccess":
                    // Repeated successes, and a success after failure, are swallowed, so the host
                    // gets onSuccess at most once per load.
                    if (state[0] != 0) {
                        return null;
                    }
                    state[0] = 1;
                    onLoaded(requested, builder, args);
                    return invoke(callback, method, args);
                case "printLog":
                case "onClickClose":
                    // Logs and close clicks from an abandoned attempt are dropped; those from a
                    // pending or successful attempt pass through.
                    return state[0] == 2 ? null : invoke(callback, method, args);
                default:
                    // Object methods such as toString and hashCode go to the real callback; any
                    // other unlisted method returns null.
                    return method.getDeclaringClass() == Object.class ? method.invoke(callback, args) : null;
            }
        });
        try {
            loader.loadAD(builder, entry.getPosId(), attempt);
        } catch (Exception e) {
            ADLog.e(TAG, "load " + entry.getVendor() + " error: " + MsgUtils.getError(e));
            // If the loader reported an error before throwing, the switch is already posted and is
            // not repeated.
            if (state[0] == 0) {
                state[0] = 2;
                tryVendor(requested, builder, callback, entries, index + 1, ErrorCode.CODE_AD_NULL, MsgUtils.getError(e));
            }
        }
    }

    /**
     * Records only PRELOAD_ successes. For banners, args[0] is the ADEntry from onSuccess(entry,
     * w, h) and is kept on the holder for the later render.
     */
    private void onLoaded(ADType requested, AdParamsBuilder builder, Object[] args) {
        if (!requested.name().startsWith("PRELOAD_")) {
            return;
        }
        preloaded.add(kindOf(requested));
        ViewGroup holder = builder.getContainerRef().get();
        if (requested == ADType.PRELOAD_BANNER && holder != null) {
            holder.setTag(args[0]);
            // A newer preload of the same slot replaces the older one, whose holder is removed
            // from its page.
            detach(preloadBanners.put(builder.getSlotId(), holder));
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Walks the class and then its superclasses, returning the first interface from
     * ADBannerCallback's package, e.g. an anonymous ADVideoCallback gives ADVideoCallback.
     */
    private static Class<?> callbackType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (i.getPackage() == ADBannerCallback.class.getPackage()) {
                    return i;
                }
            }
        }
        throw new IllegalArgumentException("not an ad callback: " + callback);
    }

    /**
     * Calls name(int, String) on the host callback; the four loading callbacks all declare onError
     * that way, and a missing method is only logged.
     */
    private static void invoke(Object callback, String name, int code, String msg) {
        try {
            invoke(callback, callbackType(callback).getMethod(name, int.class, String.class), new Object[]{code, msg});
        } catch (NoSuchMethodException e) {
            ADLog.e(TAG, MsgUtils.getError(e));
        }
    }

    /**
     * An unchecked exception thrown by the host callback is rethrown unwrapped, so it leaves the
     * proxy as the original error.
     */
    private static Object invoke(Object callback, Method method, Object[] args) {
        try {
            return method.invoke(callback, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
