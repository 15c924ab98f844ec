%% Stand-in plugin for the delayed-message exchange type (see rabbit_exchange_type_delayed_stub.erl).
{application, rabbitmq_delayed_stub,
 [{description, "x-delayed-message exchange type (stand-in)"},
  {vsn, "1.0.0"},
  {modules, [rabbit_exchange_type_delayed_stub]},
  {registered, []},
  {applications, [kernel, stdlib, rabbit]},
  {env, []},
  {broker_version_requirements, []}]}.
