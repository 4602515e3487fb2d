package rs.dhb.manager.business.common.model.event

class PageRefreshEvent(val page: Page) {
    enum class Page { TEMPLATE_LIST }
}
