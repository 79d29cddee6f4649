package main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	@BeforeClass
	public static void start() {
		Host.start();
	}

	@Test
	public void startShowsTheMainMenu() {
		assertEquals("main.MenuScreen", Host.shown());
	}
}
