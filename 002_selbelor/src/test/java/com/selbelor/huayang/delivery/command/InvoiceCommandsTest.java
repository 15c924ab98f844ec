/*
 * Drives invoice orders through OrderComandInvoker against one published order line from
 * InvoiceTestOrders. It reads the line's DELIVERY_AMOUNT and ONWAY_QUANTITY to see what each
 * command books. Saving takes the invoiced quantity from the 100 still deliverable. Saving again
 * under the same id replaces that amount instead of adding to it, and sending moves it on the way.
 * A second send, a save after sending, or a save or send after cancelling throws CommonException.
 * Cancelling gives the full 100 back unless the order has IS_HK set. The before-each hook puts an
 * authenticated admin into the security context, because the commands are invoked directly rather
 * than through a request.
 */
package com.selbelor.huayang.delivery.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSON;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.InvoiceTestOrders;

import java.math.BigDecimal;
import java.util.Collections;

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
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * Invoice orders over a Hong Kong order line: saved, saved again, sent twice, cancelled before and after arrival, not
 * saved or sent once cancelled; sending one checks its lines against the delivery plans.
 */
@SpringBootTest
@AutoConfigureMockMvc
class InvoiceCommandsTest {

    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private UserDetailsService customUserDetailsService;
    @Resource
    private WsSessionManager wsSessionManager;

    /**
     * Creates a new helper for each test instance. Its key also names the websocket registration
     * used in the last test.
     */
    private final InvoiceTestOrders invoices = new InvoiceTestOrders();

    @BeforeEach
    void publishOrder() {
        UserDetails admin = customUserDetailsService.loadUserByUsername("admin");
        // The three-argument UsernamePasswordAuthenticationToken constructor marks the token as
        // authenticated. Credentials are null, and the authorities come from the loaded admin.
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
        invoices.publishOrder(invoker, jdbcTemplate);
    }

    @AfterEach
    void removeRows() {
        invoices.remove(jdbcTemplate);
        // Clearing stops the admin authentication from leaking into other tests that run on the
        // same thread.
        SecurityContextHolder.clearContext();
    }

    /**
     * Returns the line's remaining deliverable amount. The assertions below show it starts at 100;
     * for example, saving 30 leaves 70.
     */
    private BigDecimal toDeliver() {
        return invoices.line(jdbcTemplate, "DELIVERY_AMOUNT");
    }

    @Test
    void savingAgainReplacesTheLinesAndSendingTwiceIsRefused() {
        DeliveryOrder deliveryOrder = invoices.invoice("30");
        invoker.invoke(new SaveInvocieCommand(deliveryOrder));
        // 100 - 30 = 70.
        assertEquals(0, new BigDecimal("70").compareTo(toDeliver()));

        DeliveryOrder changed = invoices.invoice("45");
        changed.setId(deliveryOrder.getId());
        invoker.invoke(new SaveInvocieCommand(changed));
        // 45 replaces the earlier 30, so the result is 100 - 45 = 55, not 100 - 30 - 45 = 25. Only
        // one item row and one package row remain for the order.
        assertEquals(0, new BigDecimal("55").compareTo(toDeliver()));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_DELIVERY_ORDER_ITEM where DELIVERY_ORDER_ID = ?",
                Integer.class, deliveryOrder.getId()));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from T_DELIVERY_PACKAGE where DELIVERY_ORDER_NO = ?",
                Integer.class, deliveryOrder.getDeliveryOrderNo()));

        // A header carrying only the id is enough for the send. The 45 put on the way comes from
        // the lines saved before.
        DeliveryOrder header = new DeliveryOrder();
        header.setId(deliveryOrder.getId());
        invoker.invoke(new SendInvoiceCommand(header));
        assertEquals(0, new BigDecimal("45").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
        // A second send of the same order is refused, and so is the save on the next line after
        // the order was sent.
        assertThrows(CommonException.class, () -> invoker.invoke(new SendInvoiceCommand(header)));
        assertThrows(CommonException.class, () -> invoker.invoke(new SaveInvocieCommand(changed)));
    }

    @Test
    void anUnsentInvoiceIsCancelledButAnArrivedOneIsNot() {
        DeliveryOrder unsent = invoices.invoice("30");
        invoker.invoke(new SaveInvocieCommand(unsent));
        // Cancelling the unsent order returns its 30 to the deliverable amount, bringing it back
        // to 100, and sets IS_ENABLE to 0.
        invoker.invoke(new BatchCancelInvoiceCmd(Collections.singletonList(unsent.getId())));
        assertEquals(0, new BigDecimal("100").compareTo(toDeliver()));
        assertEquals(0, jdbcTemplate.queryForObject("select IS_ENABLE from T_DELIVERY_ORDER where ID = ?", Integer.class, unsent.getId()));

        DeliveryOrder arrived = invoices.invoice("20");
        // Sends without saving first. The 80 and 20 asserted below show the send booked the
        // order's 20 units by itself.
        invoker.invoke(new SendInvoiceCommand(arrived));
        // IS_HK is set directly in the table. With it set the cancel is refused, and the 20 units
        // stay both taken (100 - 20 = 80) and on the way.
        jdbcTemplate.update("update T_DELIVERY_ORDER set IS_HK = 1 where ID = ?", arrived.getId());
        assertThrows(CommonException.class,
                () -> invoker.invoke(new BatchCancelInvoiceCmd(Collections.singletonList(arrived.getId()))));
        assertEquals(0, new BigDecimal("80").compareTo(toDeliver()));
        assertEquals(0, new BigDecimal("20").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
    }

    @Test
    void aCancelledInvoiceIsNotSavedOrSentAgain() {
        DeliveryOrder deliveryOrder = invoices.invoice("30");
        invoker.invoke(new SaveInvocieCommand(deliveryOrder));
        invoker.invoke(new BatchCancelInvoiceCmd(Collections.singletonList(deliveryOrder.getId())));

        DeliveryOrder changed = invoices.invoice("45");
        changed.setId(deliveryOrder.getId());
        // The save after cancelling is refused, and the deliverable amount staying at 100 shows
        // the refused save booked nothing.
        assertThrows(CommonException.class, () -> invoker.invoke(new SaveInvocieCommand(changed)));
        assertEquals(0, new BigDecimal("100").compareTo(toDeliver()));

        DeliveryOrder header = new DeliveryOrder();
        header.setId(deliveryOrder.getId());
        // NewSendInvoiceCommand is refused for the cancelled order as well, and nothing is put on
        // the way.
        assertThrows(CommonException.class, () -> invoker.invoke(new NewSendInvoiceCommand(header)));
        assertEquals(0, BigDecimal.ZERO.compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
    }

    @Test
    void sendingAnInvoiceTellsTheLinesUserOfAMaterialWithoutPlan() throws Exception {
        // A mock session that reports itself open is registered for admin under the helper's key,
        // so a message pushed to that user reaches it and can be verified.
        WebSocketSession page = mock(WebSocketSession.class);
        when(page.isOpen()).thenReturn(true);
        wsSessionManager.add("admin", invoices.key, page);
        DeliveryOrder deliveryOrder = invoices.invoice("30");
        // Gives the line user U0001 and the material description that the expected message embeds.
        deliveryOrder.getItems().get(0).setUserId("U0001");
        deliveryOrder.getItems().get(0).setMaterialDesc("W20 part");
        try {
            invoker.invoke(new SendInvoiceCommand(deliveryOrder));
        } finally {
            wsSessionManager.remove("admin", invoices.key);
        }

        // The payload is parsed as JSON, and the notice text sits at data.data.content. It must
        // equal the expected text that contains the material description W20 part.
        verify(page).sendMessage(argThat(message -> "物料W20 part没有交货计划".equals(JSON.parseObject(((TextMessage) message).getPayload())
                .getJSONObject("data").getJSONObject("data").getString("content"))));
    }
}
