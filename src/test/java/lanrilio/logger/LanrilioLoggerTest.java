/*
 * Checks what LanrilioLogger writes through slf4j-simple by swapping System.err for an in-memory
 * UTF-8 stream before each test and putting the old stream back after it. Each test then reads the
 * captured text, split into lines, and matches the bracketed field layout. The tests cover the
 * explicit request and response forms, the short forms filled from the server name and calling
 * method, level filtering of plain messages, shared loggers, and how null and empty results are
 * written.
 */
package lanrilio.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * slf4j-simple looks up System.err at each write, so each test reads the lines it logged from
 * its own stream.
 */
public class LanrilioLoggerTest {

	private PrintStream oldErr;

	private ByteArrayOutputStream err;

	@Before
	public void captureErr() throws Exception {
		oldErr = System.err;
		err = new ByteArrayOutputStream();
		// The stream is built with auto-flush on, and UTF-8 matches the decoding in lines() so the
		// Chinese field names compare equal.
		System.setErr(new PrintStream(err, true, "UTF-8"));
	}

	@After
	public void restoreErr(){
		// Restoring the stream lets later tests and the runner write to the real System.err.
		System.setErr(oldErr);
	}

	private String[] lines() throws Exception {
		// \R matches any line break, so \n and \r\n output split the same way.
		return err.toString("UTF-8").split("\\R");
	}

	@Test
	public void explicitFormsWriteEveryFieldInOrder() throws Exception {
		LanrilioLogger logger = new LanrilioLogger("operation");
		logger.loggerInfoReq("支付网关", "pay.create", "支付", "NO1", "amount=100");
		logger.loggerWarnRsp("支付网关", "pay.query", "查询", "NO2", "ok", 200);
		String[] lines = lines();
		// The timestamp is swapped for DATE so the expected strings do not depend on the clock.
		String date = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
		assertEquals("INFO operation - [时间]<DATE>[级别]<INFO>[系统名]<支付网关>[接口]<pay.create>[业务名称]<支付>[动作]<请求>[订单号]<NO1>[结果]<amount=100>",
				lines[0].replaceFirst(date, "DATE"));
		assertEquals("WARN operation - [时间]<DATE>[级别]<WARN>[系统名]<支付网关>[接口]<pay.query>[业务名称]<查询>[动作]<接收>[订单号]<NO2>[结果]<ok,200>",
				lines[1].replaceFirst(date, "DATE"));
	}

	@Test
	public void shortFormsTakeServerNameAndCaller() throws Exception {
		LanrilioLogger.initServerName("订单中心");
		LanrilioLogger logger = new LanrilioLogger("operation");
		// The line number is read on the same source line as errorRsp, so it equals the caller
		// line the logger reports.
		int line = new Throwable().getStackTrace()[0].getLineNumber(); logger.errorRsp("下单", "NO3", "成功");
		assertTrue(lines()[0].contains("[级别]<ERROR>[系统名]<订单中心>[接口]<lanrilio.logger.LanrilioLoggerTest.shortFormsTakeServerNameAndCaller("
				+ line + ") - >[业务名称]<下单>[动作]<接收>[订单号]<NO3>[结果]<成功>"));
	}

	@Test
	public void plainMessagesFollowTheLevelAndCarryTheStackTrace() throws Exception {
		LanrilioLogger quiet = new LanrilioLogger("quiet");
		quiet.debug("d");
		quiet.info("i", new IllegalStateException("hidden"));
		// Empty output means the quiet logger dropped both debug and info, including the exception
		// passed to info.
		assertEquals("", err.toString("UTF-8"));
		quiet.error("e", new IllegalStateException("boom"));
		LanrilioLogger loud = new LanrilioLogger("loud");
		loud.debug("d");
		loud.info("i");
		String out = err.toString("UTF-8");
		assertTrue(out.startsWith("ERROR quiet - ") && out.contains("[级别]<ERROR>") && out.contains("[结果]<e>"));
		assertTrue(out.contains("java.lang.IllegalStateException: boom")
				&& out.contains("at lanrilio.logger.LanrilioLoggerTest.plainMessagesFollowTheLevelAndCarryTheStackTrace("));
		assertTrue(out.contains("DEBUG loud - ") && out.contains("[级别]<DEBUG>") && out.contains("[结果]<d>"));
		assertTrue(out.contains("INFO loud - ") && out.contains("[结果]<i>"));
	}

	@Test
	public void sharedLoggersLogUnderTheirOwnNames() throws Exception {
		LanrilioLoggerUtil.protocolLogger.slightWarn("x");
		assertTrue(lines()[0].startsWith("WARN protocol - "));
	}

	@Test
	public void formatterSkipsNullsAndSeparatesResults() throws Exception {
		LanrilioLogger logger = new LanrilioLogger("operation");
		// The cast passes a null array rather than an array holding one null, which is expected to
		// give an empty result.
		logger.loggerErrorReq("s", "i", "o", null, (Object[]) null);
		logger.loggerErrorReq("s", "i", "o", "NO4", null, "a", "", "b");
		logger.loggerErrorReq("s", "i", "o", "NO5", "a", "b", null);
		String[] lines = lines();
		assertTrue(lines[0].endsWith("[订单号]<>[结果]<>"));
		assertTrue(lines[1].endsWith("[订单号]<NO4>[结果]<a,b>"));
		assertTrue(lines[2].endsWith("[订单号]<NO5>[结果]<a,b>"));
	}
}
