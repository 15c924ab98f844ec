#!/usr/bin/env bash
# Installs (from Debian) and starts on loopback the hosts the program needs: MariaDB, Redis,
# RabbitMQ and an SMTP server. Safe to run again: what is installed or running is left alone.
set -eu
cd "$(dirname "$0")/.."

need=()
command -v mariadbd >/dev/null || need+=(mariadb-server)
command -v redis-server >/dev/null || need+=(redis-server)
command -v rabbitmq-server >/dev/null || need+=(rabbitmq-server)
python3 -c 'import aiosmtpd' 2>/dev/null || /usr/bin/python3 -c 'import aiosmtpd' 2>/dev/null || need+=(python3-aiosmtpd)
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

run=/var/run/srm
data=/var/lib/srm-mariadb
mkdir -p "$run"
# up HOST PORT LOG: stop with an error naming the host when it does not answer
up() { (exec 3<>/dev/tcp/127.0.0.1/$2) 2>/dev/null || { echo "services.sh: $1 does not answer on 127.0.0.1:$2 (see $3)" >&2; tail -20 "$3" >&2 || true; exit 1; }; }

# MariaDB: own data folder; table names in any case; IGNORE_SPACE for the Oracle-style SQL.
if ! mariadb-admin --socket="$run/mysqld.sock" ping >/dev/null 2>&1; then
    if [ ! -d "$data/mysql" ]; then
        mariadb-install-db --user=mysql --datadir="$data" --skip-test-db >/dev/null
    fi
    chown -R mysql:mysql "$data" "$run"
    setsid mariadbd --user=mysql --datadir="$data" --socket="$run/mysqld.sock" \
        --pid-file="$run/mysqld.pid" --bind-address=127.0.0.1 --port=3306 \
        --lower-case-table-names=1 --sql-mode=IGNORE_SPACE,NO_ENGINE_SUBSTITUTION \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
        --log-bin-trust-function-creators=1 >"$run/mysqld.log" 2>&1 < /dev/null &
    for _ in $(seq 60); do
        mariadb-admin --socket="$run/mysqld.sock" ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
up MariaDB 3306 "$run/mysqld.log"
mariadb --socket="$run/mysqld.sock" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS srm CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'srm'@'localhost' IDENTIFIED BY 'srm';
CREATE USER IF NOT EXISTS 'srm'@'127.0.0.1' IDENTIFIED BY 'srm';
GRANT ALL ON srm.* TO 'srm'@'localhost';
GRANT ALL ON srm.* TO 'srm'@'127.0.0.1';
SQL

# Redis
if ! (exec 3<>/dev/tcp/127.0.0.1/6379) 2>/dev/null; then
    redis-server --bind 127.0.0.1 --port 6379 --requirepass srm --daemonize yes --save '' --appendonly no \
        --logfile "$run/redis.log"
    sleep 1
fi
up Redis 6379 "$run/redis.log"

# RabbitMQ, with the stand-in for the delayed-message exchange plugin (stubs/rabbitmq)
plugin=/usr/lib/rabbitmq/plugins/rabbitmq_delayed_stub-1.0.0/ebin
if [ ! -f "$plugin/rabbit_exchange_type_delayed_stub.beam" ]; then
    mkdir -p "$plugin"
    lib=$(ls -d /usr/lib/rabbitmq/lib/rabbitmq_server-*/plugins | head -1)
    erlc -I "$(ls -d "$lib"/rabbit_common-*/include)" -pa "$(ls -d "$lib"/rabbit-*/ebin)" -pa "$(ls -d "$lib"/rabbit_common-*/ebin)" \
        -o "$plugin" stubs/rabbitmq/rabbit_exchange_type_delayed_stub.erl
    cp stubs/rabbitmq/rabbitmq_delayed_stub.app "$plugin/"
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/5672) 2>/dev/null; then
    rabbitmq-plugins -q enable --offline rabbitmq_delayed_stub >/dev/null
    (cd /var/lib/rabbitmq && su rabbitmq -s /bin/sh -c \
        "RABBITMQ_NODE_IP_ADDRESS=127.0.0.1 /usr/lib/rabbitmq/bin/rabbitmq-server -detached")
    for _ in $(seq 120); do (exec 3<>/dev/tcp/127.0.0.1/5672) 2>/dev/null && break; sleep 1; done
fi
up RabbitMQ 5672 "$(ls -t /var/log/rabbitmq/*.log 2>/dev/null | head -1)"

# SMTP on 127.0.0.1:2525 (mails are received and printed to its log)
if ! (exec 3<>/dev/tcp/127.0.0.1/2525) 2>/dev/null; then
    setsid /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:2525 >"$run/smtp.log" 2>&1 < /dev/null &
    for _ in $(seq 20); do (exec 3<>/dev/tcp/127.0.0.1/2525) 2>/dev/null && break; sleep 0.5; done
fi
up SMTP 2525 "$run/smtp.log"
# Stand-in host for SAP, WMS, OA, access control, K3 Cloud and RestCloud (stubs/host/standin.py)
if ! (exec 3<>/dev/tcp/127.0.0.1/18090) 2>/dev/null; then
    setsid /usr/bin/python3 stubs/host/standin.py 18090 >"$run/standin.log" 2>&1 < /dev/null &
    for _ in $(seq 20); do (exec 3<>/dev/tcp/127.0.0.1/18090) 2>/dev/null && break; sleep 0.5; done
fi
up "stand-in host" 18090 "$run/standin.log"
echo "hosts up: mariadb 127.0.0.1:3306 (srm/srm), redis :6379 (password srm), rabbitmq :5672, smtp :2525, stand-in host :18090"
