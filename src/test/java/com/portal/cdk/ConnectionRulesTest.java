package com.portal.cdk;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.portal.pcm.EBufException;
import java.io.IOException;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/** Properties that make no connection; none of these tests may make one. */
class ConnectionRulesTest {

    private static Properties props(String... pairs) {
        Properties props = new Properties();
        for (int i = 0; i < pairs.length; i += 2)
            props.setProperty(pairs[i], pairs[i + 1]);
        return props;
    }

    @Test
    void connectionStringMustBeGivenAsPcpOrHttp() {
        assertThrows(IOException.class, () -> new PortalObj(props()));
        assertThrows(IOException.class, () -> new PortalObj(props("infranet.connection", "ftp://localhost/")));
        assertThrows(EBufException.class, () -> new PortalObj(null));
    }

    @Test
    void proxyHostAndPortGoTogether() {
        assertThrows(IOException.class, () -> new PortalObj(props("infranet.connection", "http://localhost/",
                "infranet.proxyHost", "localhost")));
        assertThrows(IOException.class, () -> new PortalObj(props("infranet.connection", "http://localhost/",
                "infranet.proxyPort", "3128")));
    }
}
