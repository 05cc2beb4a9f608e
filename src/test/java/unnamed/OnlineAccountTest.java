package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import relay.RelayServer;

/**
 * The online account against the relay stand-in: sign in, save a file, list the saves, remove it.
 */
public class OnlineAccountTest {
	private static RelayServer server;

	@BeforeClass
	public static void startRelay() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		server = new RelayServer(0, Files.createTempDirectory("saves").toFile(), "0");
		System.setProperty("relay.url", server.getUrl());
	}

	@AfterClass
	public static void stopRelay() {
		server.stop();
		System.clearProperty("relay.url");
	}

	@Test
	public void signInSaveListAndRemoveAnOnlineFile() {
		AppContext app = AppContext.getInstance();
		new LoginRequest(app, "alice", "secret", true, null, null, null, 0, false).execute();
		assertEquals("alice", app.getLicense().getText());
		assertNotNull(app.getLicense().getSelectedText());

		new SaveFileRequest(app, "water.mol", "mol", "water").execute();
		GetSavesRequest saves = new GetSavesRequest(app);
		saves.execute();
		assertArrayEquals(new String[] { "water.mol" }, saves.buildRequestXml());

		new RemoveFileRequest(app, "water.mol").execute();
		saves = new GetSavesRequest(app);
		saves.execute();
		assertEquals(0, saves.buildRequestXml().length);
	}
}
