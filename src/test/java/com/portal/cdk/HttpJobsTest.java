package com.portal.cdk;

import org.junit.jupiter.api.BeforeAll;

class HttpJobsTest extends BillingJobs {

    @BeforeAll
    static void startServer() throws Exception {
        start("http://localhost:%2$d/cdk");
    }
}
