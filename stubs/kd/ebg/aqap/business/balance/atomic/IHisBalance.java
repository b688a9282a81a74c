/* Framework stand-in: marks a history balance service and bounds its date range. */
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

public interface IHisBalance {
    LocalDate limitDate();

    int queryDays();
}
