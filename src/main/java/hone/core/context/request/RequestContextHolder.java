/*
 * Keeps one RequestContext per thread, created lazily on first get. Call remove when a request
 * ends, or a pooled thread carries it over.
 */
package hone.core.context.request;

/**
 * 请求上下文
 * 
 */
public class RequestContextHolder {
    private static ThreadLocal<RequestContext> requestContext = new ThreadLocal<RequestContext>();

    public static RequestContext getRequestContext() {
        if (requestContext.get() == null) {
            requestContext.set(new RequestContext());
        }
        return requestContext.get();
    }

    public static void remove() {
        requestContext.remove();
    }
}
