/*
 * Builds each named search bean by reflection, writes it with Java serialization and reads it
 * back, checking that the class survives the round trip.
 */
package com.hp.ov.activator.vpn.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SearchBeanTest {

    @ParameterizedTest
    @ValueSource(strings = {"Interface", "L2AccessFlow", "L2FlowPoint", "L3AccessFlow", "L3FlowPoint", "MulticastSite", "PERouter"})
    void searchBeanComesBackThroughSerialization(String bean) throws Exception {
        // The $ names the nested class; getConstructor needs a public no-argument constructor and
        // throws NoSuchMethodException otherwise.
        Object searchBean = Class.forName("com.hp.ov.activator.vpn.inventory." + bean + "$SearchBean").getConstructor().newInstance();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(searchBean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // Compares classes only, so field values are not checked.
            assertEquals(searchBean.getClass(), in.readObject().getClass());
        }
    }
}
