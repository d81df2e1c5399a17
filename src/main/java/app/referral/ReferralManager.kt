package app.referral

/** referral.ReferralManager under the name AimiApp uses. */
typealias ReferralManager = referral.ReferralManager
