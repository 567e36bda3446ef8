package hone.core;

/**
 * HONE引擎（或HONE引擎扩展组件库如插件）在运行环境中抛出的异常，多用于对一些无法恢复的错误情况的封装.
 * 通常这类异常对于用户输入错误、配置错误，或不完备的接入项目等问题需要由应用程序进行记录以便开发/管理人员进行相应的修改调整。
 * 应用程序的其它错误（如Java运行时异常等）一般将不会封装
 * 
 */
public class HoneException extends RuntimeException {
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -7295537409436487409L;

    /**
     * HoneException constructor
     */
    public HoneException() {
        super();
    }

    /**
     * HoneException constructor
     * 
     * @param message
     */
    public HoneException(String message) {
        super(message);
    }

    /**
     * HoneException constructor
     * 
     * @param message
     * @param t
     */
    public HoneException(String message, Throwable t) {
        // Keeps the cause so its stack trace is reported together with this message.
        super(message, t);
    }

    /**
     * HoneException constructor
     * 
     * @param t
     */
    public HoneException(Throwable t) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(t);
    }
}
