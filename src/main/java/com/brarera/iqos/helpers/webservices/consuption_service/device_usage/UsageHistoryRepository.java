/*
 * Process-wide holder of the combined user usage statistic, exposed through an RxJava
 * BehaviorSubject so each new subscriber gets the current value at once. The starting value is
 * built from all usages in DeviceUsageRepository when the singleton is first accessed. clearUsage
 * pushes an empty statistic. setUsage emits only when the new value is not equal to the current
 * one.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.StatisticProducerKt;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class UsageHistoryRepository {

	final private static String TAG = "c";

	private final BehaviorSubject<UserStatistic> usageSubject = BehaviorSubject.createDefault(StatisticProducerKt.buildUserStatistic(DeviceUsageRepository.getInstance().getAllUsages()));

	public static UsageHistoryRepository getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public UserStatistic getUsage() {
		return usageSubject.getValue();
	}

	public Observable<UserStatistic> observeUsage() {
		return usageSubject;
	}

	public void clearUsage() {
		usageSubject.onNext(new UserStatistic());
	}

	public void setUsage(UserStatistic userStatistic) {
		// Passing an equal instance emits nothing, so observers see no duplicate.
		if (!usageSubject.getValue().equals(userStatistic)) {
			usageSubject.onNext(userStatistic);
		}
	}

	private UsageHistoryRepository() {}

	/**
	 * The holder is initialized on the first getInstance call, so the DeviceUsageRepository read
	 * happens then, and the JVM runs it once even under concurrent calls.
	 */
	private static class InstanceHolder {
		static final UsageHistoryRepository INSTANCE = new UsageHistoryRepository();
	}
}
