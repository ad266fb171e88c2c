/*
 * Checks that the category and label lists answer seeded rows when given the admin's token, and
 * code 401 without it.
 */
package com.bravarex.admin.controller;

import com.bravarex.admin.AdminTestSupport;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** The category and label lists, behind the admin's login. */
class CatalogueControllerTest extends AdminTestSupport {

    @Test
    void listsNeedTheAdminsToken() throws Exception {
        String auth = admin();
        // Relies on seeded data: the first category's englishName, and the name of the first label
        // of category 3.
        assertEquals("SCRIPT", call(get("/category/list").header("Authorization", auth)).getJSONArray("data").getJSONObject(0).getStr("englishName"));
        assertEquals("油画", call(get("/label/list/3").header("Authorization", auth)).getJSONArray("data").getJSONObject(0).getStr("name"));
        assertEquals(401, call(get("/category/list")).getInt("code"));
        assertEquals(401, call(get("/label/list/3")).getInt("code"));
    }
}
