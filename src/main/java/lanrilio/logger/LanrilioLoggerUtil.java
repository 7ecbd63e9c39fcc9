/*
 * Holds three shared loggers, bound to the SLF4J names operation, system and protocol, created
 * when the class loads.
 */
package lanrilio.logger;

public class LanrilioLoggerUtil {

	public static final LanrilioLogger operationLogger = new LanrilioLogger("operation");
	
	public static final LanrilioLogger systemLogger = new LanrilioLogger("system");
	
	public static final LanrilioLogger protocolLogger = new LanrilioLogger("protocol");
}
