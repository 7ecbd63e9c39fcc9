package lanrilio.logger;

/**
 * A short example, run by the README's command. It stays in the test tree so that it does not
 * ship in the jar; slf4j-simple writes its lines.
 */
public class Example {

	public static void main(String[] args){
		LanrilioLogger.initServerName("订单中心");
		LanrilioLoggerUtil.protocolLogger.loggerInfoReq("支付网关", "pay.create", "支付", "NO20261216001", "amount=100");
		LanrilioLoggerUtil.operationLogger.infoRsp("下单", "NO20261216001", "成功", 200);
		LanrilioLoggerUtil.systemLogger.error("数据库连接失败", new IllegalStateException("connection refused"));
	}
}
