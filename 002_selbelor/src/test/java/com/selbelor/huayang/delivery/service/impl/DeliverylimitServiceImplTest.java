/*
 * Calls DeliverylimitService directly, as the supplier logged in through the security context, to
 * see how much a delivery order being edited may still carry under its delivery license. Setup
 * creates the supplier and puts its user, loaded by login name, into SecurityContextHolder.
 * Teardown clears the context and then removes the rows. The test inserts a license row and a
 * delivery order, then asks for the allowed number with two line quantities.
 */
package com.selbelor.huayang.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;
import com.selbelor.huayang.delivery.service.DeliverylimitService;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

/** The delivery limit of a delivery order being edited: what the license still allows, its own lines counted back. */
@SpringBootTest
@AutoConfigureMockMvc
class DeliverylimitServiceImplTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;
    @Resource
    private DeliverylimitService deliverylimitService;
    @Resource
    private UserDetailsService customUserDetailsService;


    private final DeliverySupplier supplier = new DeliverySupplier();

    @BeforeEach
    void createSupplier() {
        supplier.create(invoker, jdbcTemplate);
        UserDetails user = customUserDetailsService.loadUserByUsername(supplier.login);
        // The token carries the loaded user and its authorities with no credentials, so the
        // service runs as that supplier.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
    }

    @AfterEach
    void removeRows() {
        // Cleared first, so the authentication does not stay on the thread for later tests.
        SecurityContextHolder.clearContext();
        supplier.remove(jdbcTemplate);
    }

    /**
     * Builds one line for the supplier's material with the given quantity and passes it with the
     * order number, type "D" and the material; the result is the "quantity" entry of the returned
     * map.
     */
    private BigDecimal allowed(String dno, String quantity) {
        DeliveryOrderItem line = new DeliveryOrderItem();
        line.setMaterialNo(supplier.material);
        line.setDeliveryQuantity(new BigDecimal(quantity));
        List<DeliveryOrderItem> lines = Collections.singletonList(line);
        return (BigDecimal) deliverylimitService.getAllowCreateNum(lines, dno, "D", supplier.material).get("quantity");
    }

    @Test
    void quantityOverTheLicenseIsLeftNegative() {
        // A license of 40 for the material and the supplier's SAP code, with nothing waiting on
        // the way.
        jdbcTemplate.update("insert into T_ADAYO_DELIVERY_LICENSE (ID, MATERIAL_CODE, COMPANY_SAP_CODE, LICENSE_NUM, WAIT_ON_WAY_NUM) "
                + "values (?, ?, ?, 40, 0)", supplier.companyId, supplier.material, supplier.sapCode);
        DeliveryOrder order = supplier.deliver(deliveryOrderService, "10", "25");

        // the order's own 25 count back: 25 + 40 allowed
        assertEquals(0, new BigDecimal("40").compareTo(allowed(order.getDeliveryOrderNo(), "25")));
        // With 70 on the line, 65 - 70 = -5 comes back as it is, not raised to zero; compareTo
        // ignores the BigDecimal's scale.
        assertEquals(0, new BigDecimal("-5").compareTo(allowed(order.getDeliveryOrderNo(), "70")));
    }
}
