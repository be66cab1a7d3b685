/*
 * Checks that two AppRecommendEntity objects with the same packname, all other fields left unset,
 * count as one element in a HashSet. equals and hashCode must therefore treat them as equal.
 */
package com.db.live.provider.dal.net.http.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class AppRecommendEntityTest {

    @Test
    public void entriesWithOnePackageNameAreOneSetElement() {
        Set<AppRecommendEntity> apps = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            AppRecommendEntity app = new AppRecommendEntity();
            app.setPackname("com.example.tv");
            apps.add(app);
        }
        assertEquals(1, apps.size());
    }
}
