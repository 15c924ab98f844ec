package com.selbelor.huayang.include.schedule;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.service.DeliveryLicenseService;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The whole recalculation of the delivery licenses runs once at a time: while the global lock
 * (set by DeliveryLicenseService.lockDeliveryLicense or by a running recalculation) is held, the
 * job refuses to start.
 */
@SpringBootTest
@AutoConfigureMockMvc
class InitDeliveryLicenseAllJobTest {

    @Resource
    private InitDeliveryLicenseAllJob initDeliveryLicenseAllJob;
    @Resource
    private DeliveryLicenseService deliveryLicenseService;

    @Test
    void refusesWhileTheGlobalLockIsHeld() {
        // The first lock must succeed. A second lock while it is held must answer "已锁定", so the
        // lock is one global flag and not a per-call token.
        assertThat(deliveryLicenseService.lockDeliveryLicense(true)).isEqualTo("锁定成功");
        try {
            assertThat(deliveryLicenseService.lockDeliveryLicense(true)).isEqualTo("已锁定");
            assertThatThrownBy(() -> initDeliveryLicenseAllJob.initDeliveryLicenseAll())
                    .isInstanceOf(CommonException.class)
                    .hasMessageContaining("正在全部重新计算");
        } finally {
            // Unlocking in finally keeps a failed assertion from leaving the global lock set,
            // which would block every later recalculation in the shared test context.
            assertThat(deliveryLicenseService.lockDeliveryLicense(false)).isEqualTo("解锁成功");
        }
    }
}
