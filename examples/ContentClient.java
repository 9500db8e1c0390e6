// Example: a caller of the library. From the project's root, after `mvn -B compile`:
//   java -cp target/classes:examples examples/ContentClient.java LOGIN PASSWORD [PROPERTIES_FILE]
// Without PROPERTIES_FILE it uses new PortalObj(), which reads Infranet.properties from the class path.

import com.portal.cdk.PortalAccountingReq;
import com.portal.cdk.PortalAccountingResult;
import com.portal.cdk.PortalAuthenticationReq;
import com.portal.cdk.PortalAuthenticationResult;
import com.portal.cdk.PortalAuthorizationReq;
import com.portal.cdk.PortalAuthorizationResult;
import com.portal.cdk.PortalCancelAuthorizationReq;
import com.portal.cdk.PortalObj;
import com.portal.cdk.PortalOpResult;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

public class ContentClient
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 2) {
			System.err.println("usage: ContentClient LOGIN PASSWORD [PROPERTIES_FILE]");
			System.exit(2);
		}
		String login = args[0];
		PortalObj portal;
		if (args.length > 2) {
			Properties props = new Properties();
			try (InputStream is = new FileInputStream(args[2])) {
				props.load(is);
			}
			portal = new PortalObj(props);
		} else {
			portal = new PortalObj();
		}

		PortalAuthenticationResult auth = portal.AuthenticateUser(new PortalAuthenticationReq(login, args[1]));
		print("authenticate", auth, "descr=" + auth.getDescr());
		if (!auth.getStatus())
			return;

		Date requested = new Date();
		PortalAuthorizationReq song = new PortalAuthorizationReq(login, "music", "Song of the day",
			"example-provider", BigDecimal.ONE, new BigDecimal("0.99"), requested, requested, null, BigDecimal.ONE);
		song.setExtendedData("format", "mp3");
		PortalAuthorizationResult granted = portal.AuthorizeUsage(song);
		print("authorize", granted, "id=" + granted.getAuthorizationId() + " expires=" + granted.getExirationTime()
			+ " extended=" + granted.getExtendedData());

		PortalAccountingReq usage = new PortalAccountingReq(login, "music", "Song of the day", "example-provider",
			BigDecimal.ONE, new BigDecimal("0.99"), requested, new Date(), granted.getAuthorizationId());
		usage.setExtendedData("format", "mp3");
		PortalAccountingResult recorded = portal.RecordUsage(usage);
		print("record usage", recorded, "extended=" + recorded.getExtendedData());

		PortalAuthorizationResult album = portal.AuthorizeUsage(new PortalAuthorizationReq(login, "music",
			"Album preview", "example-provider", BigDecimal.ONE, new BigDecimal("4.99"), requested, requested, null,
			BigDecimal.ONE));
		print("authorize", album, "id=" + album.getAuthorizationId());
		print("cancel", portal.CancelAuthorization(new PortalCancelAuthorizationReq(login, album.getAuthorizationId())),
			"id=" + album.getAuthorizationId());

		System.out.println("log usage: " + portal.LogUsage(usage) + " " + usage.getLogString());
	}

	private static void print(String operation, PortalOpResult result, String returned)
	{
		System.out.println(operation + ": status=" + result.getStatus() + " failure=" + result.getFailureCode()
			+ " " + returned);
	}
}
