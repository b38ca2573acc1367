package billing

/**
 * Options for pending purchases, passed through `GoogleBillingManager.init3` to the manager's
 * constructor. The manager does not read it yet (it enables pending one-time purchases with the
 * client's default), and no caller passes one, so it carries no options.
 */
class PendingConfig
