package vendor.app.api.event.common

class OptionEvent
