/*
 * Checks that the generated API document at /v2/api-docs lists the portal's commemorative NFT
 * receive endpoint among its paths.
 */
package com.bravarex.portal;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class ApiDocsTest extends PortalTestSupport {

    @Test
    void apiDocsListThePortalsEndpoints() throws Exception {
        assertTrue(call(get("/v2/api-docs")).getJSONObject("paths").containsKey("/commemorate/nft/receive"));
    }
}
