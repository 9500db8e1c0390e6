package com.portal.cdk;

import org.junit.jupiter.api.BeforeAll;

class PcpJobsTest extends BillingJobs {

    @BeforeAll
    static void startServer() throws Exception {
        start("pcp://root.0.0.0.1:password@localhost:%d/service/pcm_client");
    }
}
