/*
 * Builds and runs the module's HTTP GET calls with OkGo: shared default parameters, cached fortune
 * and chart requests, an ad request, and cancellation by tag. getYunShi runs asynchronously and
 * reports through ApiResponseCallback, while getMingPan blocks and returns the parsed Result. Both
 * cache for two hours under a key made from the URL and the user's birthday, gender and name. Both
 * are tagged so that tags from TagHelper can cancel them.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.velviria.base.http.HttpClient;

import okhttp3.Call;

import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.base.ApiCallback;
import oms.mmc.mingpanyunshi.bean.MingPan;
import oms.mmc.mingpanyunshi.bean.Result;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.util.DeviceUtils;

public class YunShiApiClient {

    /**
     * Cancels every queued or running OkHttp call whose request tag equals tag, then passes the
     * same tag to HttpClient. A null tag skips the OkHttp loops but still reaches HttpClient.
     */
    public static void cancelRequest(Context context, Object tag) {

        OkGo okGo = OkGo.getInstance();

        if (tag != null) {
            // The dispatcher keeps queued and running calls in separate lists, so both have to be
            // walked.
            for (Call call : okGo.getOkHttpClient().dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
            for (Call call : okGo.getOkHttpClient().dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
        }

        HttpClient.getInstance(context.getApplicationContext()).cancelRequest(tag);
    }

    private static void get(final ApiCallback callback, final String url, final HttpParams params, final Class clazz, final boolean isNeedCache, final int cacheTime, final String cacheKey, final Object tag, final String methodTag) {

        new StringBuilder("http params ::: ").append(params.toString());

        int ret_cacheTime = cacheTime;

        // A cacheTime of 0 is replaced with 10 rather than kept at zero.
        if(ret_cacheTime == 0) ret_cacheTime = 10;

        // IF_NONE_CACHE_REQUEST answers from a cached body when one exists and goes to the network
        // otherwise. DEFAULT leaves caching to the HTTP rules.
        CacheMode cacheMode = isNeedCache ? CacheMode.IF_NONE_CACHE_REQUEST : CacheMode.DEFAULT;

        // Both network responses and cache hits reach ApiResponseCallback, which parses the body
        // into clazz and reports it under methodTag.
        OkGo.<String>get(url)
                .tag(tag)
                .cacheKey(cacheKey)
                .params(params)
                .cacheMode(cacheMode)           //缓存模式，详细请看缓存介绍
                .cacheTime(ret_cacheTime)
                .execute(new ApiResponseCallback(callback,methodTag,clazz));

    }

    /**
     * 获取广告
     *
     * @param modelId
     * */
    public static void getAd(Context context, String modelId, Callback callback) {

        // The context itself is the tag, so cancelRequest(context, context) stops this call.
        // 1000*60*60*2 = 7,200,000 ms, which is two hours. The raw OkGo callback receives the
        // response unparsed.
        OkGo.get(YunShiConstant.Api.releaseDomain + YunShiConstant.Api.getAd)
                .params("model_id", modelId)
                .tag(context)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)    //缓存模式，详细请看缓存介绍
                .cacheTime(1000 * 60 * 60 * 2)
                .execute(callback);

    }

    /**
     * 获取通用请求参数
     *
     * */
    public static HttpParams getDefaultParams(Context context){

        // Rebuilt on every request, so getChannel reads app.properties again each time.
        HttpParams params = new HttpParams();
        // mmc_code_tag and mmc_operate_tag both carry the version name.
        params.put("mmc_code_tag", PackageUtil.getVersionName(context));
        params.put("mmc_operate_tag", PackageUtil.getVersionName(context));
        params.put("mmc_package", PackageUtil.getPackageName(context));
        params.put("mmc_channel", PackageUtil.getChannel(context));
        params.put("mmc_appid", YunShiAgent.getInstance().getAppId());
        // The language is sent as "fanti" here, while the share URLs send zh_hk for the same
        // condition.
        if(PackageUtil.isFanti(context)) {
            params.put("mmc_lang", "fanti");
        } else {
            params.put("mmc_lang", "zh_cn");
        }
        params.put("mmc_platform", "Android");
        params.put("mmc_devicesn", DeviceUtils.getDeviceId(context));
        return params;

    }

    /**
     * 获取命盘结果
     *
     * @param name
     * @param gender
     * @param birthDay
     * */
    public static Result getMingPan(Context context, String name, YunShiConstant.UserGender gender, String birthDay, Object tag) throws Exception{

        HttpParams params = getDefaultParams(context);
        params.put("name", name);
        params.put("gender", gender.getGender());
        params.put("birthday", birthDay);

        // The cache key is the URL followed by birthday, gender and name, with gender written by
        // its toString. For example, birthday 19900101, male and name A give the URL followed by
        // 19900101maleA. The method tag is read from this frame's stack, so it is getMingPan.
        return getSync(YunShiConstant.Api.domain + YunShiConstant.Api.getMingPan,
                params,
                MingPan.class,
                true,
                1000 * 60 * 60 * 2,
                YunShiConstant.Api.domain + YunShiConstant.Api.getMingPan + birthDay + gender + name,
                tag,
                Func.createTag(Thread.currentThread().getStackTrace()));

    }


    /**
     * Blocks the calling thread until the network or cached body arrives, and lets request errors
     * propagate as exceptions. clazz must be Result or a subclass of it, or the cast throws
     * ClassCastException.
     */
    public static Result getSync(final String url, final HttpParams params, final Class clazz, final boolean isNeedCache, final int cacheTime, final String cacheKey, final Object tag, final String methodTag) throws Exception{

        int ret_cacheTime = cacheTime;

        // Same 0-to-10 and cache-mode rules as get.
        if(ret_cacheTime == 0) ret_cacheTime = 10;

        CacheMode cacheMode = isNeedCache ? CacheMode.IF_NONE_CACHE_REQUEST : CacheMode.DEFAULT;

        Response<String> response = OkGo.<String>get(url)
                .tag(tag)
                .cacheKey(cacheKey)
                .params(params)
                .cacheMode(cacheMode)           //缓存模式，详细请看缓存介绍
                .cacheTime(ret_cacheTime)
                .converter(new StringConvert())
                .adapt()
                .execute();

        Gson gson = new Gson();
        return (Result) gson.fromJson(response.body, clazz);

    }

    /**
     * 获取运势结果
     *
     * @param name
     * @param gender
     * @param birthDay
     * */
    public static void getYunShi(Context context, final ApiCallback callback, String name, YunShiConstant.UserGender gender, String birthDay, Object tag) {

        // Same parameters and two-hour cache key pattern as getMingPan, but the call is
        // asynchronous and the parsed YunShi goes to callback with the method tag getYunShi.
        HttpParams params = getDefaultParams(context);
        params.put("name", name);
        params.put("gender", gender.getGender());
        params.put("birthday", birthDay);

        get(callback,
                YunShiConstant.Api.domain + YunShiConstant.Api.getYunShi,
                params,
                YunShi.class,true,1000 * 60 * 60 * 2,
                YunShiConstant.Api.domain + YunShiConstant.Api.getYunShi + birthDay + gender + name,
                tag, Func.createTag(Thread.currentThread().getStackTrace()));

    }
}
