/*
 * The crop view's touch state: gestures are ignored while ServerError and handled while
 * CarouselItem, which the view sets once its first face animation has run.
 */
package app.state

enum class BaseViewModel {
    ServerError,
    CarouselItem
}
