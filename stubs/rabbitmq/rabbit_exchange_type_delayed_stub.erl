%% Stand-in for the broker's delayed-message exchange plugin, which Debian's RabbitMQ lacks.
%% It registers the exchange type "x-delayed-message" that cms.config.RabbitmqConfig declares:
%% a message is routed like a direct exchange (x-delayed-type "direct"), and one that carries an
%% x-delay header (milliseconds) is published again, without the header, once the delay is over.
%% Delayed messages are held in memory only. Built and enabled by scripts/services.sh.
-module(rabbit_exchange_type_delayed_stub).
-behaviour(rabbit_exchange_type).
-include("rabbit.hrl").
-include("rabbit_framing.hrl").

-export([description/0, serialise_events/0, route/2, validate/1, validate_binding/2,
         create/2, delete/3, policy_changed/2, add_binding/3, remove_bindings/3,
         assert_args_equivalence/2, info/1, info/2]).

-rabbit_boot_step({?MODULE,
                   [{description, "exchange type x-delayed-message (stand-in)"},
                    {mfa, {rabbit_registry, register, [exchange, <<"x-delayed-message">>, ?MODULE]}},
                    {requires, rabbit_registry},
                    {enables, kernel_ready}]}).

description() -> [{description, <<"Delayed direct exchange (stand-in)">>}].
serialise_events() -> false.

route(X, Delivery = #delivery{message = Msg = #basic_message{content = Content0}}) ->
    Content = rabbit_binary_parser:ensure_content_decoded(Content0),
    Props = Content#content.properties,
    Headers = case Props#'P_basic'.headers of undefined -> []; H -> H end,
    case lists:keytake(<<"x-delay">>, 1, Headers) of
        {value, {_, _, Delay}, Rest} when is_integer(Delay), Delay > 0 ->
            Later = Msg#basic_message{content = Content#content{
                        properties = Props#'P_basic'{headers = Rest}, properties_bin = none}},
            spawn(fun() ->
                          timer:sleep(Delay),
                          rabbit_basic:publish(rabbit_basic:delivery(false, false, Later, undefined))
                  end),
            [];
        _ ->
            rabbit_exchange_type_direct:route(X, Delivery)
    end.

validate(_X) -> ok.
validate_binding(_X, _B) -> ok.
create(_Tx, _X) -> ok.
delete(_Tx, _X, _Bs) -> ok.
policy_changed(_X1, _X2) -> ok.
add_binding(_Tx, _X, _B) -> ok.
remove_bindings(_Tx, _X, _Bs) -> ok.
assert_args_equivalence(X, Args) -> rabbit_exchange:assert_args_equivalence(X, Args).
info(_X) -> [].
info(_X, _) -> [].
