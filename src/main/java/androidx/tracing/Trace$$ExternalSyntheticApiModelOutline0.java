/*
 * Static one-line wrappers around Android platform APIs: they build ad-services topics and signals
 * requests and webkit tracing configs and messages, cast untyped objects to topics types, and
 * forward a styleable-attribute call to a ViewPager2. No state is kept, so the methods can be
 * called in any order.
 */
package androidx.tracing;

import android.adservices.signals.UpdateSignalsRequest;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * The Uri passed in is handed straight to the platform builder.
     */
    public static UpdateSignalsRequest.Builder newUpdateSignalsRequestBuilder(Uri updateUri) {
        return new UpdateSignalsRequest.Builder(updateUri);
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * A plain cast, so an object of another type throws ClassCastException, while null comes back
     * as null.
     */
    public static GetTopicsResponse asGetTopicsResponse(Object obj) {
        return (GetTopicsResponse) obj;
    }

    public static Topic asTopic(Object obj) {
        return (Topic) obj;
    }

    public static TopicsManager asTopicsManager(Object obj) {
        return (TopicsManager) obj;
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static WebMessage newWebMessage(String data, WebMessagePort[] ports) {
        return new WebMessage(data, ports);
    }

    public static Class getTopicsManagerClass() {
        return TopicsManager.class;
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void noOp() {
    }

    /**
     * Passes all six arguments unchanged to the view's own method.
     */
    public static void saveStyleableAttributes(ViewPager2 viewPager2, Context context, int[] styleableAttrs, AttributeSet set, TypedArray typedArray, int attrRes, int attrResStyle) {
        viewPager2.saveAttributeDataForStyleable(context, styleableAttrs, set, typedArray, attrRes, attrResStyle);
    }

    /**
     * Returns the list as a raw List, without an element type.
     */
    public static List getEncryptedTopicsList(GetTopicsResponse getTopicsResponse) {
        return getTopicsResponse.getEncryptedTopics();
    }

    public static void doNothing() {
    }
}
