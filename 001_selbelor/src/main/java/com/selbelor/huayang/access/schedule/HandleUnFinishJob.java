/*
 * Closes submitted but unfinished access collection records once they are more than three days
 * past their submit date. It marks each one finished by "system" with the current time. Everything
 * runs in one transaction that rolls back on any exception.
 */
package com.selbelor.huayang.access.schedule;

import com.selbelor.huayang.access.dao.TAdayoAccessCollectionMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessCollection;
import com.selbelor.huayang.access.entity.TAdayoAccessCollectionExample;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class HandleUnFinishJob {

    @Resource
    private TAdayoAccessCollectionMapper collectionMapper;

    /**
     * The number of days after submitDate before a record is closed.
     */
    private static Integer DAY = 3;

    @Transactional(rollbackFor = Exception.class)
    public void execute() {

        TAdayoAccessCollectionExample example = new TAdayoAccessCollectionExample();
        // Selects records with submitFlag 1 and finishFlag 0, so a record is closed at most once.
        example.createCriteria()
                .andSubmitFlagEqualTo(1)
                .andFinishFlagEqualTo(0);

        List<TAdayoAccessCollection> adayoAccessCollections = collectionMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(adayoAccessCollections)) {
            return;
        }

        Date now = new Date();

        for (TAdayoAccessCollection accessCollection : adayoAccessCollections) {
            Date submitDate = accessCollection.getSubmitDate();
            // Records without a submit date never reach the age check and remain unfinished.
            if (submitDate != null) {
                //当前时间大于三天 结算登记数量
                if (DateUtils.addDays(submitDate, DAY).getTime() < now.getTime()) {
                    // Only id and the finish fields are set, so the selective update leaves other
                    // columns unchanged.
                    TAdayoAccessCollection update = new TAdayoAccessCollection();
                    update.setId(accessCollection.getId());
                    update.setFinishFlag(1);
                    update.setFinishName("system");
                    update.setFinishOpenId("system");
                    update.setFinishDate(now);
                    collectionMapper.updateByPrimaryKeySelective(update);
                }
            }
        }
    }
}
