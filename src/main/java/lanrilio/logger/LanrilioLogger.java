/*
 * Formats log lines as a fixed run of labelled fields and hands them to an SLF4J logger. Every
 * public method builds its text through codeFormatter, then calls the SLF4J method of the same
 * level. The logger-prefixed methods take the system name and interface from their arguments. The
 * shorter forms take the system name from the shared static serverName and the interface from
 * getCaller, which reads the stack trace. Call initServerName before the short forms are used, or
 * their system-name field stays empty.
 */
package lanrilio.logger;

import lanrilio.tools.CommUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanrilioLogger {

	/**
	 * SLF4J logger picked by the name given to the constructor; it is protected, so subclasses and
	 * classes in the same package can reach it.
	 */
	protected Logger logger;

	public LanrilioLogger(String name) {
		logger = LoggerFactory.getLogger(name);
	}
	
	/**
	 * Shared by every instance and read at each short-form call, so setting it changes later lines
	 * from all loggers.
	 */
	public static String serverName = "";
	public static void initServerName(String name){
		serverName = name;
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerInfoReq(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		// The action field is 请求 (request) for the Req methods and 接收 (receive) for the Rsp
		// methods. The level string only labels the text; the SLF4J call on the next line decides
		// whether the line is kept.
		StringBuffer sb = codeFormatter("INFO", systemName, interfaces, operName, "请求", orderNo, obj);
		logger.info(sb.toString());
	}
	
	public void infoReq(String operName,String orderNo ,Object... obj){
		// The short forms must call getCaller directly from the public method. getCaller takes
		// stack frame 2, which is the code that called infoReq, so an extra method in between
		// would report the wrong caller.
		StringBuffer sb = codeFormatter("INFO", serverName, getCaller(), operName, "请求", orderNo, obj);
		logger.info(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerInfoRsp(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("INFO", systemName, interfaces, operName, "接收", orderNo, obj);
		logger.info(sb.toString());
	}
	
	public void infoRsp(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("INFO", serverName, getCaller(), operName, "接收", orderNo, obj);
		logger.info(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerErrorReq(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("ERROR", systemName, interfaces, operName, "请求", orderNo, obj);
		logger.error(sb.toString());
	}
	
	public void errorReq(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("ERROR", serverName, getCaller(), operName, "请求", orderNo, obj);
		logger.error(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerErrorRsp(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("ERROR", systemName, interfaces, operName, "接收", orderNo, obj);
		logger.error(sb.toString());
	}
	
	public void errorRsp(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("ERROR", serverName, getCaller(), operName, "接收", orderNo, obj);
		logger.error(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerWarnReq(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("WARN", systemName, interfaces, operName, "请求", orderNo, obj);
		logger.warn(sb.toString());
	}
	
	public void warnReq(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("WARN", serverName, getCaller(), operName, "请求", orderNo, obj);
		logger.warn(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerWarnRsp(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("WARN", systemName, interfaces, operName, "接收", orderNo, obj);
		logger.warn(sb.toString());
	}
	
	public void warnRsp(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("WARN", serverName, getCaller(), operName, "接收", orderNo, obj);
		logger.warn(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerDebugReq(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("DEBUG", systemName, interfaces, operName, "请求", orderNo, obj);
		logger.debug(sb.toString());
	}
	
	public void debugReq(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("DEBUG", serverName, getCaller(), operName, "请求", orderNo, obj);
		logger.debug(sb.toString());
	}
	
	/**
	 * 
	 * @param systemName
	 *            系统名
	 * @param interfaces
	 *            接口
	 * @param operName
	 *            业务名称
	 * @param orderNo
	 *            订单号
	 * @param obj
	 *            结果内容
	 */
	public void loggerDebugRsp(String systemName,String interfaces,String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("DEBUG", systemName, interfaces, operName, "接收", orderNo, obj);
		logger.debug(sb.toString());
	}
	
	public void debugRsp(String operName,String orderNo ,Object... obj){
		StringBuffer sb = codeFormatter("DEBUG", serverName, getCaller(), operName, "接收", orderNo, obj);
		logger.debug(sb.toString());
	}



	public void debug(Object message){
		// Returns before formatting when debug is off, which skips the stack walk and the string
		// building. The Req/Rsp methods and the warn and error methods always format and leave
		// filtering to SLF4J.
		if (!logger.isDebugEnabled()) {
			return;
		}
		// Operation, action and order number are empty here, so only the time, level, system,
		// caller and message fields carry values.
		StringBuffer sb = codeFormatter("DEBUG", serverName, getCaller(), "", "", "", message);
		
		logger.debug(sb.toString());
	}

	public void debug(Object message,Throwable t){
		if (!logger.isDebugEnabled()) {
			return;
		}
		
		StringBuffer sb = codeFormatter("DEBUG", serverName, getCaller(), "", "", "", message);
		
		// The throwable is passed to SLF4J apart from the formatted text rather than appended to
		// it.
		logger.debug(sb.toString(),t);
	}


	public void info(Object message){
		if (!logger.isInfoEnabled()) {
			return;
		}
		StringBuffer sb = codeFormatter("INFO", serverName, getCaller(), "", "", "", message);
		
		logger.info(sb.toString());
	}

	public void info(Object message,Throwable t){
		if (!logger.isInfoEnabled()) {
			return;
		}
		StringBuffer sb = codeFormatter("INFO", serverName, getCaller(), "", "", "", message);
		
		logger.info(sb.toString(),t);
	}

	/**
	 * slightWarn and seriousWarn produce the same WARN line, and nothing in the text tells them
	 * apart.
	 */
	public void slightWarn(Object message){
		StringBuffer sb = codeFormatter("WARN", serverName, getCaller(), "", "", "", message);
		
		logger.warn(sb.toString());
	}

	public void slightWarn(Object message,Throwable t){
		StringBuffer sb = codeFormatter("WARN", serverName, getCaller(), "", "", "", message);
		
		logger.warn(sb.toString(),t);
	}

	public void seriousWarn(Object message){
		StringBuffer sb = codeFormatter("WARN", serverName, getCaller(), "", "", "", message);
		
		logger.warn(sb.toString());
	}

	public void seriousWarn(Object message,Throwable t){
		StringBuffer sb = codeFormatter("WARN", serverName, getCaller(), "", "", "", message);
		
		logger.warn(sb.toString(),t);
	}

	public void error(Object message){
		StringBuffer sb = codeFormatter("ERROR", serverName, getCaller(), "", "", "", message);
		
		logger.error(sb.toString());
	}

	public void error(Object message,Throwable t){
		StringBuffer sb = codeFormatter("ERROR", serverName, getCaller(), "", "", "", message);
		
		logger.error(sb.toString(),t);
	}
	
	private String getCaller(Object... objs){

		// 用实例化Throwable方式获取当前调用者（调用栈第三层）
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		StackTraceElement trace = null;
		if (traces.length > 2) {
			trace = traces[2];
		} else if (traces.length > 0) {
			trace = traces[traces.length - 1];
		}
		StringBuilder builder = new StringBuilder();
		if (trace != null) {
			builder.append(trace.getClassName()).append(".")
					.append(trace.getMethodName());
			if (trace.isNativeMethod()) {
				builder.append("(Native Method) - ");
			} else if (trace.getFileName() != null
					&& trace.getLineNumber() >= 0) {
				// When both the file name and the line number are known, only the line number is
				// shown.
				builder.append("(").append(trace.getLineNumber())
						.append(") - ");
			} else if (trace.getFileName() != null) {
				// A negative line number means it is unknown; the file name is shown in its place.
				builder.append("(").append(trace.getFileName())
						.append(") - ");
			} else {
				builder.append("(Unknown Source) - ");
			}
		}

		// Extra arguments are appended straight after the " - " separator, with no delimiter
		// between them.
		for(Object obj:objs){
			builder.append(obj);
		}
		
		return builder.toString();
	}

	/**
	 * Appends [label]<value> pairs in a fixed order: time, level, system name, interface,
	 * operation name, action, order number, result. For example, level INFO, system pay, interface
	 * "A.b(12) - ", operation query, act 请求, a null order number and values (1,"x") give
	 * [级别]<INFO>[系统名]<pay>[接口]<A.b(12) - >[业务名称]<query>[动作]<请求>[订单号]<>[结果]<1,x>, after the time
	 * field.
	 */
	private static StringBuffer codeFormatter(String level,String systemName,String interfaces,String operName,String act,String orderNo,Object... obj){
		StringBuffer sb = new StringBuffer();
		// Any Exception raised while building is caught, for example from CommUtil or an element's
		// toString. The partly built buffer is then returned, so no Exception leaves this method.
		try {
			sb.append("[时间]<").append(CommUtil.DateToString(new Date())).append(">");
			sb.append("[级别]<").append(level).append(">");
			sb.append("[系统名]<").append(systemName).append(">");
			sb.append("[接口]<").append(interfaces).append(">");
			sb.append("[业务名称]<").append(operName).append(">");
			sb.append("[动作]<").append(act).append(">");
			// A null order number prints as empty, while other null fields print as the word null
			// through StringBuffer.append.
			sb.append("[订单号]<").append(orderNo==null?"":orderNo).append(">");
			sb.append("[结果]<");
			// obj is null only when a caller passes an explicit null array; the result field is
			// then empty.
			if(obj!=null){
				// start marks where the result values begin, so the first value kept gets no
				// leading comma.
				int start=sb.length();
				for(int i=0;i<obj.length;i++){
					// Elements rejected by CommUtil.isNotNull are skipped. A comma goes between the
					// elements kept, so ("a",null,"b",null) gives a,b.
					if(CommUtil.isNotNull(obj[i])){
						if(sb.length()>start){
							sb.append(",");
						}
						sb.append(obj[i].toString());
					}
				}
			}
			// The closing bracket is written even when no value is kept, which gives [结果]<>.
			sb.append(">");
		} catch (Exception e) {}
		
		
		return sb;
	}
}
