package hone.core.context.request;

/**
 * 요청(thread) 단위 컨텍스트
 * 
 */
public class RequestContext {
}
