/*
 * Receives invoice data through a SOAP endpoint and turns it into a sent delivery order in one
 * call. createInvoice first puts a user into the Spring Security context, then chains three
 * commands through OrderComandInvoker: the header command yields order item IDs, the preview
 * command builds a DeliveryOrder from them, and the send command dispatches it. Between the last
 * two steps the order gets a generated number and the invoice's header and item fields. The later
 * commands reuse the supplier, user and purchaser data copied from the header command.
 */
package com.selbelor.foryouge.delivery.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.PreviewDeliveryOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.foryouge.delivery.command.PreviewHeaderVoCommand;
import com.selbelor.foryouge.delivery.service.Ti2SrmInvoiceImportService;
import com.selbelor.foryouge.delivery.soap.vo.ImportInvoiceHeaderVO;
import com.selbelor.huayang.delivery.command.SendInvoiceCommand;

import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Service;

@Service("ti2SrmInvoiceImportService")
@WebService(name = "ti2SrmInvoiceImportServicePort", serviceName = "Ti2SrmInvoiceImportService",
        targetNamespace = "http://service.vendor.example/",
        endpointInterface = "com.selbelor.foryouge.delivery.service.Ti2SrmInvoiceImportService")
public class Ti2SrmInvoiceImportServiceImpl implements Ti2SrmInvoiceImportService{

    private static final Logger LOGGER = LoggerFactory.getLogger(Ti2SrmInvoiceImportServiceImpl.class);

    @Resource
    private UserDetailsService customUserDetailsService;

    @Resource
    protected OrderComandInvoker orderComandInvoker;

    @Resource
    private GenerateCodeService generateCodeService;

    @Override
    public ResponseResult<String> createInvoice(ImportInvoiceHeaderVO headerVO) {
        LOGGER.debug("开始TI接口创建invoice送货单");
        // 将登陆用户写入spring security上下文，后续订单命令需要当前登录用户
        authenticate(headerVO.getCompanyCode());
        // 直接创建送货单送出
        PreviewHeaderVoCommand headerCommand = new PreviewHeaderVoCommand(headerVO);
        // These three lookups read the security context that authenticate set, so they must follow
        // it. The same values reach the later commands through copyProperties.
        headerCommand.setSupCompany(CompanyUtils.currentCompany());
        headerCommand.setSupUser(SpringSecurityUtils.getLoginUser());
        headerCommand.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        // The header command's result is cast to a list of order item IDs, which seed the delivery
        // order preview.
        List<String> orderItemIdList = (List<String>) orderComandInvoker.invoke(headerCommand);
        PreviewDeliveryOrderCommand deliveryOrderCommand = new PreviewDeliveryOrderCommand(orderItemIdList);
        // 复用数据
        deliveryOrderCommand.copyProperties(headerCommand);
        DeliveryOrder deliveryOrder = (DeliveryOrder) orderComandInvoker.invoke(deliveryOrderCommand);
        // A fresh number from the code generator is set as the delivery order number and is also
        // returned to the caller.
        String newInvoiceOrderNo = generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
        deliveryOrder.setDeliveryOrderNo(newInvoiceOrderNo);
        // 复制invoice属性
        this.copyHeaderVoProp2DeliveryOrder(headerVO, deliveryOrder);
        // The number and the invoice fields are set on the order before the send command is
        // invoked, so what is sent includes them.
        SendInvoiceCommand sendInvoiceCommand = new SendInvoiceCommand(deliveryOrder);
        sendInvoiceCommand.copyProperties(headerCommand);
        orderComandInvoker.invoke(sendInvoiceCommand);
        LOGGER.debug("TI接口创建送货单成功，单号：{}", newInvoiceOrderNo);
        return ResponseResult.success(newInvoiceOrderNo);
    }

    /**
     * The company code from the request serves as the user name. The loaded UserDetails becomes
     * the principal of a token with an empty password, stored in the current thread's security
     * context.
     */
    private void authenticate(String userName) {
        UserDetails authUser = customUserDetailsService.loadUserByUsername(userName);
        UsernamePasswordAuthenticationToken authentication =
                new UsernamePasswordAuthenticationToken(authUser, "");
        SecurityContextHolder.getContext().setAuthentication(authentication);
    }

    /**
     * Header fields are copied first, then matching item fields; both change the given order in
     * place.
     */
    private void copyHeaderVoProp2DeliveryOrder(ImportInvoiceHeaderVO headerVO, DeliveryOrder deliveryOrder) {
        copyHeaderPorp(headerVO, deliveryOrder);
        copyDeliveryItemProp(headerVO, deliveryOrder);
    }

    private void copyHeaderPorp(ImportInvoiceHeaderVO headerVO, DeliveryOrder deliveryOrder) {
        // Each conditional yields the VO value itself, so a null in the VO also clears the order
        // field.
        deliveryOrder.setInvoiceNo(headerVO.getInvoiceNo() == null ? null : headerVO.getInvoiceNo());
        deliveryOrder.setDriverName(headerVO.getDriverName() == null ? null : headerVO.getDriverName());
        deliveryOrder.setIdCard(headerVO.getIdCard() == null ? null : headerVO.getIdCard());
        deliveryOrder.setCar(headerVO.getCar() == null ? null : headerVO.getCar());
        deliveryOrder.setExpressCompany(headerVO.getExpressCompany() == null ? null : headerVO.getExpressCompany());
        deliveryOrder.setExpressNumber(headerVO.getExpressNumber() == null ? null : headerVO.getExpressNumber());
    }

    private void copyDeliveryItemProp(ImportInvoiceHeaderVO headerVO, DeliveryOrder deliveryOrder) {
        // Every delivery item is compared with every invoice item, so the work grows with the
        // product of both list sizes. An item with no match keeps its previewed values.
        deliveryOrder.getItems().stream().forEach(deliveryOrderItem -> {
            headerVO.getItems().stream().forEach(headerVoItem -> {
                LOGGER.debug("delivery item material {}, orderNO {}, orderItemNo {}, header item material {}, orderNo {}, orderItemNo {}", deliveryOrderItem.getMaterialNo(),
                        deliveryOrderItem.getPurOrderNo(),
                        deliveryOrderItem.getPurOrderItemNo(),
                        headerVoItem.getMaterialNo(),
                        headerVoItem.getPurOrderNo(),
                        headerVoItem.getPurOrderItemNo());
                // An invoice item matches only when material number, purchase order number and
                // order line number are all equal. If several match, the last one in the VO list
                // wins.
                if (deliveryOrderItem.getMaterialNo().equals(headerVoItem.getMaterialNo())
                        && deliveryOrderItem.getPurOrderNo().equals(headerVoItem.getPurOrderNo())
                        && deliveryOrderItem.getPurOrderItemNo().equals(headerVoItem.getPurOrderItemNo())) {
                    // Quantity and package list are copied unconditionally; the other fields go
                    // through the same null-passing conditionals as the header.
                    deliveryOrderItem.setDeliveryQuantity(headerVoItem.getDeliveryQuantity());
                    deliveryOrderItem.setTotalGrossWeight(headerVoItem.getTotalGrossWeight() == null ? null : headerVoItem.getTotalGrossWeight());
                    deliveryOrderItem.setPackQuantity(headerVoItem.getPackQuantity() == null ? null : headerVoItem.getPackQuantity());
                    deliveryOrderItem.setRemark(headerVoItem.getRemark() == null ? null : headerVoItem.getRemark());
                    deliveryOrderItem.setModel(headerVoItem.getModel() == null ? null : headerVoItem.getModel());
                    deliveryOrderItem.setBrand(headerVoItem.getBrand() == null ? null : headerVoItem.getBrand());
                    deliveryOrderItem.setSourceArea(headerVoItem.getSourceArea() == null ? null : headerVoItem.getSourceArea());
                    deliveryOrderItem.setDeliveryPackageLists(headerVoItem.getDeliveryPackageLists());
                }
            });
        });
    }
}
