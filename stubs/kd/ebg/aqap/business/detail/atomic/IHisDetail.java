/* Framework stand-in: marks a history detail service. */
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail {
}
