/* Framework stand-in: a batch sequence-ID creator. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
