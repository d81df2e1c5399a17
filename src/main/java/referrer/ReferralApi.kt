package referrer

/** The install-referrer client (Play install referrer library). */
typealias ReferralApi = com.android.installreferrer.api.InstallReferrerClient
